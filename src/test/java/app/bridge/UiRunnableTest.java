/*
 * Checks that UiRunnable forwards to the camera2 capture callback it wraps. Kind 1 with a
 * CaptureCallbackAdapter reports a completed sequence, and kind 2 with a SessionCallbackHolder
 * reports a lost buffer for the request holder's surface. A recording callback appends each call's
 * name and arguments to one list, which each test compares against what it expects.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import camera2.CaptureCallbackAdapter;
import capture.CaptureRequestHolder;
import capture.SessionCallbackHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera kinds of UiRunnable reach the wrapped capture callback. */
@RunWith(RobolectricTestRunner.class)
public class UiRunnableTest {
  private final List<Object> calls = new ArrayList<>();

  private final CameraCaptureSession.CaptureCallback callback = new CameraCaptureSession.CaptureCallback() {
    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
      calls.add("completed");
      calls.add(sequenceId);
      calls.add(frameNumber);
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
      calls.add("lost");
      calls.add(target);
      calls.add(frameNumber);
    }
  };

  @Test
  public void kindOneReportsFinishedSequenceWithValueAsFrameNumber() {
    new UiRunnable(new CaptureCallbackAdapter(callback), null, 42L, 1).run();

    // The sequence id is expected to be -1, and the value 42 goes through as the frame number.
    assertEquals(List.of("completed", -1, 42L), calls);
  }

  @Test
  public void otherKindsReportLostBufferForHoldersTarget() {
    Surface surface = new Surface(new SurfaceTexture(0));

    // A null session and request are enough here, since only the target and the frame number are
    // recorded.
    new UiRunnable(new SessionCallbackHolder(null, callback), new CaptureRequestHolder(null, surface), 7L, 2).run();

    assertEquals(3, calls.size());
    assertEquals("lost", calls.get(0));
    assertSame(surface, calls.get(1));
    assertEquals(7L, calls.get(2));
  }
}
