/*
 * Indexes bridge handlers by the type string each reports, and builds the fallback reply, with
 * error unsupported_type, for request types that have no handler.
 */
package app.bridge;

import checks.NullChecks;
import collect.CollectionUtils;
import collect.MathUtils;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeRouter {
  public final LinkedHashMap<String, BridgeHandler> handlers;

  public BridgeRouter(List<? extends BridgeHandler> handlers) {
    // Capacity comes from the handler count through MathUtils and is raised to at least 16.
    int capacity = MathUtils.mapCapacity(CollectionUtils.sizeOrDefault(handlers));
    if (capacity < 16) capacity = 16;
    LinkedHashMap<String, BridgeHandler> map = new LinkedHashMap<>(capacity);
    for (BridgeHandler handler : handlers) {
      // If two handlers report the same type, the later one replaces the earlier but keeps the
      // earlier's position in iteration order.
      map.put(handler.getType(), handler);
    }
    this.handlers = map;
  }

  // Builds the response for a request type that has no registered handler.
  public final BridgeResponse route(BridgeRequest request) throws JSONException {
    String type = request.type;
    Log.w("BridgeRouter", "Unsupported request type=".concat(type));
    // The reply type mirrors the request type, e.g. "x.y" becomes "x.y.response".
    String responseType = type.concat(".response");
    String requestId = request.requestId;
    JSONObject responseData = new JSONObject().put("message", "Unsupported request type: ".concat(type));
    NullChecks.checkNotNullValue(responseData, "put(...)");
    return new BridgeResponse(responseType, requestId, responseData, "unsupported_type");
  }
}
