/*
 * Drives MainActivity's bridge end to end under Robolectric. The activity is launched, the object
 * registered as AndroidBridge is taken from its WebView, and each test posts JSON as the page
 * would and reads back the reply JSON. The tests cover the distribution lookup, exporting into
 * Downloads against a content provider registered under the media authority, toast display, and an
 * unknown type. The provider keeps rows in a list where index plus one is the row id, so inserts,
 * updates, deletes and file opens all agree on ids.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each bridge job, sent through MainActivity's AndroidBridge as the web page sends it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private MainActivity bridge;

  @Before
  public void launch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    WebView webView = (WebView) content.getChildAt(0);
    assertTrue(webView.getSettings().getJavaScriptEnabled());
    // The registered interface is the activity itself, so calls go straight to postMessage.
    bridge = (MainActivity) shadowOf(webView).getJavascriptInterface("AndroidBridge");
  }

  private JSONObject post(String type, JSONObject data) throws Exception {
    return new JSONObject(bridge.postMessage(
        new JSONObject().put("type", type).put("requestId", "r1").put("data", data).toString()));
  }

  @Test
  public void distributionGet() throws Exception {
    JSONObject reply = post("app.distribution.get", null);
    assertEquals("app.distribution.get.response", reply.getString("type"));
    assertEquals("r1", reply.getString("requestId"));
    assertEquals("Android", reply.getString("platform"));
    // A successful reply carries no error key at all.
    assertFalse(reply.has("error"));
    JSONObject data = reply.getJSONObject("data");
    assertEquals("common", data.getString("flavor"));
    assertEquals("CN", data.getString("productRegion"));
    assertTrue(data.getBoolean("oneClickLoginEnabled"));
  }

  @Test
  public void exportSavesToDownloadsUnderAFreeName() throws Exception {
    MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
    // The padded name checks that the handler trims the name before using it.
    JSONObject export = new JSONObject().put("fileName", " a.txt ").put("mimeType", "text/plain")
        .put("bytesBase64", "aGVsbG8=");

    JSONObject first = post("novel.export.save_to_downloads", export).getJSONObject("data");
    JSONObject second = post("novel.export.save_to_downloads", export).getJSONObject("data");

    assertEquals("a.txt", first.getString("fileName"));
    // The first export's row still holds a.txt, so the provider's query finds it and the second
    // export takes suffix 1.
    assertEquals("a (1).txt", second.getString("fileName"));
    Uri uri = Uri.parse(second.getString("uri"));
    assertEquals("content", uri.getScheme());
    long id = ContentUris.parseId(uri);
    assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(media.file(id).toPath()));
    // Ids are one-based row positions, so id 1 is index 0.
    ContentValues row = media.rows.get((int) id - 1);
    // After both exports the row must be out of the pending state and filed under Download.
    assertEquals(0, (int) row.getAsInteger("is_pending"));
    assertEquals("Download", row.getAsString("relative_path"));

    // A name that is blank after trimming is rejected, and the same code appears both as error and
    // as data.message.
    JSONObject invalid = post("novel.export.save_to_downloads", export.put("fileName", " "));
    assertEquals("invalid_payload", invalid.getString("error"));
    assertEquals("invalid_payload", invalid.getJSONObject("data").getString("message"));
  }

  @Test
  public void exportThatCannotBeDecodedDeletesItsRow() throws Exception {
    MediaProvider media = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
    JSONObject reply = post("novel.export.save_to_downloads",
        new JSONObject().put("fileName", "b.bin").put("bytesBase64", "*not base64*"));

    assertEquals("novel.export.save_to_downloads.response", reply.getString("type"));
    assertTrue(reply.has("error"));
    // Delete nulls the row instead of removing it, so exactly one row was inserted and then
    // deleted.
    assertEquals(1, media.rows.size());
    assertNull(media.rows.get(0));
  }

  @Test
  public void toastShow() throws Exception {
    JSONObject reply = post("ui.toast.show", new JSONObject().put("message", " hi ").put("durationMs", 3000));
    assertTrue(reply.getJSONObject("data").getBoolean("ok"));
    assertEquals("hi", ShadowToast.getTextOfLatestToast());
    // A duration of 3000 ms maps to the long toast; when durationMs is absent the short one is
    // used.
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

    post("ui.toast.show", new JSONObject().put("message", "short"));
    assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

    JSONObject blank = post("ui.toast.show", new JSONObject().put("message", "  "));
    assertFalse(blank.getJSONObject("data").getBoolean("ok"));
    assertEquals("empty_message", blank.getString("error"));
    // A message that is blank after trimming shows no toast, so only the first two count.
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test
  public void unknownTypeIsUnsupported() throws Exception {
    JSONObject reply = post("x.y", null);
    assertEquals("x.y.response", reply.getString("type"));
    assertEquals("unsupported_type", reply.getString("error"));
    // A type with no registered handler falls to the router, which names the type in the message.
    assertEquals("Unsupported request type: x.y", reply.getJSONObject("data").getString("message"));
  }

  /** In-memory stand-in for the media provider: rows by id, file bytes in the cache folder. */
  public static final class MediaProvider extends ContentProvider {
    /**
     * Index i holds row id i + 1, and a deleted row stays as null so later ids do not shift.
     */
    final List<ContentValues> rows = new ArrayList<>();

    File file(long id) {
      return new File(getContext().getCacheDir(), "media-" + id);
    }

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      for (int i = 0; i < rows.size(); i++) {
        // Matches only on the first selection argument as the display name, skips deleted rows,
        // and returns each match's id.
        if (rows.get(i) != null && args[0].equals(rows.get(i).getAsString("_display_name"))) {
          cursor.addRow(new Object[] {i + 1});
        }
      }
      return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      rows.add(new ContentValues(values));
      // The new id is the list size after the add, so the first row gets id 1.
      return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
      return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      rows.set((int) ContentUris.parseId(uri) - 1, null);
      return 1;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
      // Each id maps to its own file in the cache folder, which the test later reads back.
      return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }
  }
}
