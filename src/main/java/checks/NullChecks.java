/*
 * Null checks used across the bridge: null-safe equality, and checks that throw
 * NullPointerException naming the parameter or expression that was null.
 */
package checks;

public final class NullChecks {
  private NullChecks() {}

  public static boolean areEqual(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  public static void checkNotNullParameter(Object value, String name) {
    if (value == null) throw new NullPointerException("Parameter " + name + " is null");
  }

  public static void checkNotNullValue(Object value, String expression) {
    if (value == null) throw new NullPointerException(expression + " is null");
  }

  public static void checkNotNull(Object value) {
    if (value == null) throw new NullPointerException();
  }
}
