/*
 * Wraps a camera2 capture callback, which UiRunnable kind 1 reports finished sequences to.
 */
package camera2;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackAdapter {
  public final CameraCaptureSession.CaptureCallback callback;

  public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback callback) {
    this.callback = callback;
  }
}
