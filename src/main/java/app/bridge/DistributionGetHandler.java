/*
 * Answers the distribution query with flavor, product region and a one-click-login flag, echoing
 * the request id under this handler's type plus ".response".
 */
package app.bridge;

import checks.NullChecks;
import text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DistributionGetHandler implements BridgeHandler {

  @Override
  public final String getType() {
    return "app.distribution.get";
  }

  @Override
  public final BridgeResponse handle(BridgeRequest request) throws JSONException {
    String flavor = StringUtils.trim("common").toString();
    // An empty trimmed result falls back to a default, so neither field is sent empty.
    if (flavor.length() == 0) flavor = "common";

    String productRegion = StringUtils.trim("CN").toString();
    if (productRegion.length() == 0) productRegion = "GLOBAL";

    // oneClickLoginEnabled is false only when the flavor is exactly "google".
    JSONObject responseData =
        new JSONObject()
            .put("flavor", flavor)
            .put("productRegion", productRegion)
            .put("oneClickLoginEnabled", !flavor.equals("google"));

    NullChecks.checkNotNullValue(responseData, "put(...)");
    return new BridgeResponse(getType() + ".response", request.requestId, responseData, null);
  }
}
