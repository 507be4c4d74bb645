/*
 * A capture request and the surface that its buffer targets.
 */
package capture;

import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

public final class CaptureRequestHolder {
  public final CaptureRequest request;
  public final Surface target;

  public CaptureRequestHolder(CaptureRequest request, Surface target) {
    this.request = request;
    this.target = target;
  }
}
