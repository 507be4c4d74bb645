/*
 * A capture session with its capture callback; dispatch reports a lost buffer to that callback.
 */
package capture;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCallbackHolder {
  public final CameraCaptureSession session;
  public final CameraCaptureSession.CaptureCallback callback;

  public SessionCallbackHolder(CameraCaptureSession session, CameraCaptureSession.CaptureCallback callback) {
    this.session = session;
    this.callback = callback;
  }

  /** Reports that the buffer for the holder's request and target was lost at frameNumber. */
  public final void dispatch(CaptureRequestHolder holder, long frameNumber) {
    callback.onCaptureBufferLost(session, holder.request, holder.target, frameNumber);
  }
}
