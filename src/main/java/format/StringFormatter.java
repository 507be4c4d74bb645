/*
 * Finishes a toString built in a StringBuilder: appends the last value (null as "null") and the
 * closing text.
 */
package format;

public final class StringFormatter {
  private StringFormatter() {}

  public static String finish(StringBuilder sb, String value, String end) {
    return sb.append(value).append(end).toString();
  }
}
