/*
 * Carries one deferred action chosen by kind: 0 shows a toast for an ExportOrToastHandler, 1
 * reports a finished capture sequence, and any other kind forwards to
 * SessionCallbackHolder.dispatch. target and payload must match the casts in that kind's branch.
 */
package app.bridge;

import camera2.CaptureCallbackAdapter;
import capture.CaptureRequestHolder;
import capture.SessionCallbackHolder;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

/** Runnable shared by the toast bridge and camera callbacks; kind selects the action. */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;
    public final Object payload;

    public UiRunnable(Object target, Object payload, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExportOrToastHandler handler = (ExportOrToastHandler) this.target;
                String message = (String) this.payload;
                // The long toast is used only when value exceeds 2500; e.g. 2000 gives a short one.
                Toast.makeText(handler.context.getApplicationContext(), message,
                        this.value > 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                return;
            case 1:
                // Reports sequence id -1, with value as the frame number, to the adapter's wrapped
                // callback.
                CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) this.target;
                CameraCaptureSession session = (CameraCaptureSession) this.payload;
                adapter.callback.onCaptureSequenceCompleted(session, -1, this.value);
                return;
            default:
                SessionCallbackHolder sessionCallbackHolder = (SessionCallbackHolder) this.target;
                CaptureRequestHolder captureRequestHolder = (CaptureRequestHolder) this.payload;
                sessionCallbackHolder.dispatch(captureRequestHolder, this.value);
                return;
        }
    }
}
