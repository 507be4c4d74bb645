/*
 * Static pass-throughs to platform graphics APIs from Android API level 29: hardware-buffer image
 * readers, insets, custom font fallback chains and surface visibility. Each forwards its arguments
 * unchanged, and the class holds no state.
 */
package app.bridge;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.SurfaceControl;

/** Thin wrappers around newer platform graphics APIs. */
public abstract class AndroidGraphicsHelper {

  /**
   * Reader for GPU rendering: RGBA_8888 pixels, at most 3 images held at once, and buffers usable
   * both as a GPU texture and as a render target.
   */
  public static ImageReader newImageReader(int width, int height) {
    return ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 3,
        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
  }

  public static Insets insetsBottom(int bottom) {
    return Insets.of(0, 0, 0, bottom);
  }

  /**
   * The opaque PRIVATE format keeps pixels out of CPU reach; up to 7 images may be held, and
   * buffers are only sampled by the GPU.
   */
  public static ImageReader newVideoImageReader(int width, int height) {
    return ImageReader.newInstance(width, height, ImageFormat.PRIVATE, 7,
        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
  }

  public static FontFamily.Builder fontFamilyBuilder(Font font) {
    return new FontFamily.Builder(font);
  }

  public static Typeface.CustomFallbackBuilder customFallbackBuilder(FontFamily family) {
    return new Typeface.CustomFallbackBuilder(family);
  }

  public static void addCustomFallback(Typeface.CustomFallbackBuilder builder, FontFamily family) {
    builder.addCustomFallback(family);
  }

  public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String family) {
    builder.setSystemFallback(family);
  }

  /**
   * Only records the change in the transaction; the surface hides once the caller applies it.
   */
  public static void hideSurface(SurfaceControl.Transaction transaction, SurfaceControl surface) {
    transaction.setVisibility(surface, false);
  }

  // Intentionally empty.
  public static void noOpZ() {}

  public static void noOpC() {}

  public static void noOpO() {}
}
