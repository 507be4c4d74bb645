/*
 * Launcher activity. It hosts the web front end in a WebView and is itself the page's
 * AndroidBridge: postMessage hands each request to the handler registered for its type, or to
 * BridgeRouter.route when there is none, and returns the reply's JSON.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends Activity {
  private BridgeRouter router;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    router = new BridgeRouter(Arrays.asList(
        new DistributionGetHandler(), new ExportOrToastHandler(this, 0), new ExportOrToastHandler(this, 1)));
    WebView webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.addJavascriptInterface(this, "AndroidBridge");
    setContentView(webView);
  }

  /** Takes a request {type, requestId, data}; data is an empty object when absent. */
  @JavascriptInterface
  public String postMessage(String json) throws JSONException {
    JSONObject message = new JSONObject(json);
    JSONObject data = message.optJSONObject("data");
    BridgeRequest request = new BridgeRequest(message.getString("type"),
        message.optString("requestId", null), data == null ? new JSONObject() : data);
    BridgeHandler handler = router.handlers.get(request.type);
    return (handler == null ? router.route(request) : handler.handle(request)).toJson();
  }
}
