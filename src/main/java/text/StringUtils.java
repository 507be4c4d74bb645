/*
 * Trims leading and trailing whitespace from text.
 */
package text;

public final class StringUtils {
  private StringUtils() {}

  public static CharSequence trim(CharSequence value) {
    int start = 0;
    int end = value.length();
    while (start < end && Character.isWhitespace(value.charAt(start))) start++;
    while (end > start && Character.isWhitespace(value.charAt(end - 1))) end--;
    // An all-whitespace value leaves start equal to end, which gives an empty subsequence; for
    // example, " a b " gives "a b".
    return value.subSequence(start, end);
  }
}
