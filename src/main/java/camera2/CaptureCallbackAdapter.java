/*
 * Wraps a camera2 capture callback, which UiRunnable kind 1 reports finished sequences to.
 */
package camera2;

import camera.CameraSessionCallback;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackAdapter implements CameraSessionCallback {
  public final CameraCaptureSession.CaptureCallback callback;

  public CaptureCallbackAdapter(CameraCaptureSession.CaptureCallback callback) {
    this.callback = callback;
  }
}
