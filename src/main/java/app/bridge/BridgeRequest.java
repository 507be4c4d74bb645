/*
 * Immutable value holding an incoming request's type, id and JSON payload, with field-by-field
 * equality and a matching hash.
 */
package app.bridge;

import checks.NullChecks;

import org.json.JSONObject;

public final class BridgeRequest {
  public final String type;
  public final String requestId;
  public final JSONObject data;

  public BridgeRequest(String type, String requestId, JSONObject data) {
    this.type = type;
    this.requestId = requestId;
    this.data = data;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof BridgeRequest)) return false;
    BridgeRequest that = (BridgeRequest) other;
    // Two requests are equal when type, id and data each compare equal through
    // NullChecks.areEqual, checked in that order.
    if (!NullChecks.areEqual(this.type, that.type)) return false;
    if (!NullChecks.areEqual(this.requestId, that.requestId)) return false;
    if (!NullChecks.areEqual(this.data, that.data)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the same three fields that equals compares, left to right, with multiplier 31.
    int result = type.hashCode();
    result = result * 31 + (requestId == null ? 0 : requestId.hashCode());
    result = result * 31 + (data == null ? 0 : data.hashCode());
    return result;
  }

  @Override
  public final String toString() {
    return "BridgeRequest(type="
        + type
        + ", requestId="
        + requestId
        + ", data="
        + data
        + ")";
  }
}
