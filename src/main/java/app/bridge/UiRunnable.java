/*
 * Carries one deferred action chosen by kind: 0 shows a toast for an ExportOrToastHandler, 1
 * reports a finished capture sequence, and any other kind forwards to
 * SessionCallbackHolder.dispatch. target and payload must match the casts in that kind's branch.
 */
package app.bridge;

import camera.CameraSessionCallback;
import camera2.CaptureCallbackAdapter;
import capture.CaptureRequestHolder;
import capture.SessionCallbackHolder;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

/** Runnable shared by the toast bridge and camera callbacks; kind selects the action. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;
    public final Object payload;

    /**
     * Arguments map by position: the first becomes target, the second payload, the long value, and
     * the int kind.
     */
    public UiRunnable(Object id, Object onSuccess, long onError, int dims) {
        this.kind = dims;
        this.target = id;
        this.payload = onSuccess;
        this.value = onError;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ExportOrToastHandler handler = (ExportOrToastHandler) this.target;
                String message = (String) this.payload;
                Context context = handler.context;
                // The long toast flag (1) is used only when value exceeds 2500; e.g. 2000 gives 0
                // (short) and 3000 gives 1.
                Toast.makeText(((Activity) context).getApplicationContext(), message, this.value > 2500 ? 1 : 0).show();
                return;
            case 1:
                // Reports sequence id -1, with value as the frame number, to the adapter's wrapped
                // callback.
                CameraSessionCallback sessionCallback = (CameraSessionCallback) this.target;
                CameraCaptureSession camera2CaptureSession = (CameraCaptureSession) this.payload;
                ((CaptureCallbackAdapter) sessionCallback).callback.onCaptureSequenceCompleted(camera2CaptureSession, -1, this.value);
                return;
            default:
                SessionCallbackHolder sessionCallbackHolder = (SessionCallbackHolder) this.target;
                CaptureRequestHolder captureRequestHolder = (CaptureRequestHolder) this.payload;
                sessionCallbackHolder.dispatch(captureRequestHolder, this.value);
                return;
        }
    }
}
