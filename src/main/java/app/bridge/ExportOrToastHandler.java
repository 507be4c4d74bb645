/*
 * Serves two request types from one class, chosen by the kind given at construction. The export
 * path validates the payload and requires API 29. It picks a free display name in Downloads,
 * inserts a pending MediaStore row and writes the decoded Base64 bytes. It then clears the pending
 * flag, or deletes the row if writing fails. The toast path trims the message and posts a
 * UiRunnable to the activity's UI thread. Export failures come back through errorResponse.
 */
package app.bridge;

import checks.NullChecks;
import storage.FileNameUtils;
import storage.StreamCloser;
import text.StringUtils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** Kind 0 saves an export into Downloads; any other kind shows a toast. */
public final class ExportOrToastHandler implements BridgeHandler {
  /**
   * 0 selects the Downloads export and any other value selects the toast, in both getType and
   * handle.
   */
  public final int kind;
  /**
   * Must be an Activity when kind is not 0, because the toast path casts it in order to post onto
   * the UI thread.
   */
  public final Context context;

  public ExportOrToastHandler(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final String getType() {
    switch (this.kind) {
      case 0:
        return "novel.export.save_to_downloads";
      default:
        return "ui.toast.show";
    }
  }

  @Override
  public final BridgeResponse handle(BridgeRequest request) throws JSONException {
    switch (this.kind) {
      case 0:
        JSONObject payload = request.data;
        try {
          // optString yields an empty string for a missing key, so an absent fileName or
          // bytesBase64 ends as invalid_payload below.
          String fileName = payload.optString("fileName");
          NullChecks.checkNotNullValue(fileName, "optString(...)");
          String safeFileName = StringUtils.trim(fileName).toString();
          String bytesBase64 = payload.optString("bytesBase64");
          String mimeType = payload.optString("mimeType", "text/plain");
          if (safeFileName.length() == 0) {
            return errorResponse(request, "invalid_payload");
          }
          NullChecks.checkNotNull(bytesBase64);
          if (bytesBase64.length() == 0) {
            return errorResponse(request, "invalid_payload");
          }
          // MediaStore.Downloads and RELATIVE_PATH exist only from API 29, so older devices get
          // unsupported_android_version before any query runs.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return errorResponse(request, "unsupported_android_version");
          }
          ContentResolver resolver = this.context.getContentResolver();
          Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
          NullChecks.checkNotNullValue(collection, "EXTERNAL_CONTENT_URI");
          NullChecks.checkNotNull(resolver);
          String resolvedName;
          int suffix = 0;
          // Look for the first display name not yet taken in Downloads; after 1000 tries the last one is used.
          while (true) {
            // For example, if the names for suffixes 0 and 1 both exist, the loop queries 0, 1 and
            // 2 and stops at 2. At suffix 1000 the name is taken without a query.
            if (suffix >= 1000) {
              resolvedName = FileNameUtils.withSuffix(suffix, safeFileName);
              break;
            }
            try {
              resolvedName = FileNameUtils.withSuffix(suffix, safeFileName);
              String[] selectionArgs = {resolvedName};
              // A name counts as taken when the query returns at least one row; a null cursor
              // counts as no match.
              Cursor cur = resolver.query(collection, new String[] {MediaStore.MediaColumns._ID}, "_display_name = ?", selectionArgs, null);
              boolean exists;
              if (cur == null) {
                exists = false;
              } else {
                try {
                  exists = cur.moveToFirst();
                } catch (Throwable cursorError) {
                  StreamCloser.closeFinally(cur, cursorError);
                  throw cursorError;
                }
                cur.close();
              }
              if (!exists) break;
              suffix++;
            } catch (Exception error) {
              Log.e("DownloadsExport", "Save export to downloads failed", error);
              String message = error.getMessage();
              return errorResponse(request, message == null ? "save_download_failed" : message);
            }
          }
          ContentValues values = new ContentValues();
          values.put(MediaStore.MediaColumns.DISPLAY_NAME, resolvedName);
          values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
          values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
          // IS_PENDING 1 keeps the row hidden from other apps while its bytes are written.
          values.put(MediaStore.MediaColumns.IS_PENDING, 1);
          try {
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
              return errorResponse(request, "create_download_failed");
            }
            try {
              OutputStream os = resolver.openOutputStream(uri);
              if (os == null) {
                throw new IllegalStateException("open_download_failed");
              }
              try {
                // Undecodable input throws IllegalArgumentException, which leads to the row being
                // deleted below.
                byte[] bytes = Base64.decode(bytesBase64, Base64.DEFAULT);
                os.write(bytes);
              } catch (Throwable writeError) {
                StreamCloser.closeFinally(os, writeError);
                throw writeError;
              }
              os.close();
              // The values are cleared so the update touches only IS_PENDING, publishing the
              // finished file.
              values.clear();
              values.put(MediaStore.MediaColumns.IS_PENDING, 0);
              resolver.update(uri, values, null, null);
              JSONObject resData = new JSONObject().put("fileName", resolvedName).put("uri", uri.toString());
              NullChecks.checkNotNullValue(resData, "put(...)");
              return new BridgeResponse("novel.export.save_to_downloads.response", request.requestId, resData, null);
            } catch (Exception error2) {
              resolver.delete(uri, null, null);
              throw error2;
            }
          } catch (Exception error3) {
            Log.e("DownloadsExport", "Save export to downloads failed", error3);
            String message = error3.getMessage();
            return errorResponse(request, message == null ? "save_download_failed" : message);
          }
        } catch (Exception error4) {
          // Anything else thrown in the export path gets the same logged error reply.
          Log.e("DownloadsExport", "Save export to downloads failed", error4);
          String message = error4.getMessage();
          return errorResponse(request, message == null ? "save_download_failed" : message);
        }
      default:
        String requestId = request.requestId;
        JSONObject data = request.data;
        String rawMessage = data.optString("message");
        NullChecks.checkNotNullValue(rawMessage, "optString(...)");
        String message = StringUtils.trim(rawMessage).toString();
        // durationMs defaults to 2000; UiRunnable uses the long toast only above 2500 ms.
        long duration = data.optLong("durationMs", 2000L);
        // A message that is blank after trimming is rejected with ok false and error
        // empty_message, and no toast is shown.
        if (message.length() == 0) {
          JSONObject resData = new JSONObject().put("ok", false);
          NullChecks.checkNotNullValue(resData, "put(...)");
          return new BridgeResponse("ui.toast.show.response", requestId, resData, "empty_message");
        }
        ((Activity) this.context).runOnUiThread(new UiRunnable(this, message, duration, 0));
        // runOnUiThread only hands the toast to the UI thread, so ok true does not confirm that it
        // has appeared.
        JSONObject resData = new JSONObject().put("ok", true);
        NullChecks.checkNotNullValue(resData, "put(...)");
        return new BridgeResponse("ui.toast.show.response", requestId, resData, null);
    }
  }

  /**
   * Builds the export failure reply. The code appears both as data.message and as the error field;
   * e.g. invalid_payload gives {message: invalid_payload} with error invalid_payload.
   */
  public static BridgeResponse errorResponse(BridgeRequest request, String errorValue) throws JSONException {
    JSONObject errorData = new JSONObject().put("message", errorValue);
    NullChecks.checkNotNullValue(errorData, "put(...)");
    return new BridgeResponse("novel.export.save_to_downloads.response", request.requestId, errorData, errorValue);
  }
}
