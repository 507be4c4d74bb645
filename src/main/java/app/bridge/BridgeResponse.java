/*
 * Outgoing bridge reply: a type, the echoed request id, a JSON payload, a fixed platform tag and
 * an optional error code, which toJson turns into the wire JSON string. Equality and hashing cover
 * all five stored fields.
 */
package app.bridge;

import checks.NullChecks;
import format.StringFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeResponse {
  public final String type;
  public final String requestId;
  public final JSONObject data;
  public final String platform;
  public final String error;

  public BridgeResponse(
      String type,
      String requestId,
      JSONObject data,
      String error) {
    // Only type is checked for null; the other arguments may be null.
    NullChecks.checkNotNullParameter(type, "type");
    this.type = type;
    this.requestId = requestId;
    this.data = data;
    // platform is not a parameter; every response carries "Android".
    this.platform = "Android";
    this.error = error;
  }

  public final String toJson() throws JSONException {
    // The timestamp is read at serialization time, so two toJson calls on one response can differ,
    // and it plays no part in equals or hashCode. A null data or requestId leaves that key out,
    // because JSONObject.put with a null value removes the mapping.
    JSONObject json =
        new JSONObject()
            .put("type", type)
            .put("data", data)
            .put("requestId", requestId)
            .put("timestamp", System.currentTimeMillis())
            .put("platform", platform);
    // The error key appears only on failures; successful replies omit it rather than sending null.
    if (error != null) json.put("error", error);
    String result = json.toString();
    NullChecks.checkNotNullValue(result, "toString(...)");
    return result;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BridgeResponse)) return false;
    BridgeResponse that = (BridgeResponse) other;
    if (!NullChecks.areEqual(this.type, that.type)) return false;
    if (!NullChecks.areEqual(this.requestId, that.requestId)) return false;
    if (!NullChecks.areEqual(this.data, that.data)) return false;
    if (!NullChecks.areEqual(this.platform, that.platform)) return false;
    if (!NullChecks.areEqual(this.error, that.error)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = type.hashCode();
    result = result * 31 + (requestId == null ? 0 : requestId.hashCode());
    result = result * 31 + (data == null ? 0 : data.hashCode());
    result = result * 31 + platform.hashCode();
    // requestId, data and error may be null and count as 0 when absent.
    result = result * 31 + (error == null ? 0 : error.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("BridgeResponse(type=");
    sb.append(type);
    sb.append(", requestId=");
    sb.append(requestId);
    sb.append(", data=");
    sb.append(data);
    sb.append(", platform=");
    sb.append(platform);
    sb.append(", error=");
    return StringFormatter.finish(sb, error, ")");
  }
}
