/*
 * Contract for bridge request handlers: a type key plus a handling method.
 */
package app.bridge;

import org.json.JSONException;

public interface BridgeHandler {
  String getType();

  BridgeResponse handle(BridgeRequest request) throws JSONException;
}
