/*
 * Initial hash map capacity that holds the expected number of entries at load factor 0.75
 * without resizing.
 */
package collect;

public final class MathUtils {
  private MathUtils() {}

  public static int mapCapacity(int expected) {
    return (int) (expected / 0.75f + 1.0f);
  }
}
