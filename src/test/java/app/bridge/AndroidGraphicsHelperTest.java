/*
 * Checks that AndroidGraphicsHelper's wrappers pass their arguments through to the platform
 * graphics APIs: image readers with fixed formats and image counts, bottom-only insets, a typeface
 * built through font family and custom fallback builders, and hiding a surface through a
 * transaction.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.ImageReader;
import android.view.SurfaceControl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidGraphicsHelperTest {
  @Test
  public void wrappersForwardTheirArguments() throws Exception {
    ImageReader reader = AndroidGraphicsHelper.newImageReader(640, 480);
    // The still reader is expected to use RGBA_8888 and to allow at most 3 images.
    assertEquals(List.of(640, 480, PixelFormat.RGBA_8888, 3),
        List.of(reader.getWidth(), reader.getHeight(), reader.getImageFormat(), reader.getMaxImages()));
    ImageReader video = AndroidGraphicsHelper.newVideoImageReader(320, 240);
    // The video reader differs only in its format, PRIVATE, and in allowing 7 images.
    assertEquals(List.of(320, 240, ImageFormat.PRIVATE, 7),
        List.of(video.getWidth(), video.getHeight(), video.getImageFormat(), video.getMaxImages()));

    // Only the bottom edge carries the value, while left, top and right stay 0.
    assertEquals(Insets.of(0, 0, 0, 24), AndroidGraphicsHelper.insetsBottom(24));

    Font font = new Font.Builder(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")).build();
    FontFamily family = AndroidGraphicsHelper.fontFamilyBuilder(font).build();
    Typeface.CustomFallbackBuilder builder = AndroidGraphicsHelper.customFallbackBuilder(family);
    // A second family built from the same font is added as a fallback before the system fallback
    // name is set.
    AndroidGraphicsHelper.addCustomFallback(builder, AndroidGraphicsHelper.fontFamilyBuilder(font).build());
    AndroidGraphicsHelper.setSystemFallback(builder, "sans-serif");
    assertNotNull(builder.build());

    List<Object> hidden = new ArrayList<>();
    SurfaceControl surface = new SurfaceControl.Builder().setName("hidden").build();
    // The transaction subclass records the surface and visibility flag it receives, so the test
    // sees that hideSurface asks for visibility false on that surface.
    AndroidGraphicsHelper.hideSurface(new SurfaceControl.Transaction() {
      @Override
      public SurfaceControl.Transaction setVisibility(SurfaceControl sc, boolean visible) {
        hidden.add(sc);
        hidden.add(visible);
        return this;
      }
    }, surface);
    assertSame(surface, hidden.get(0));
    assertEquals(false, hidden.get(1));
    surface.release();
  }
}
