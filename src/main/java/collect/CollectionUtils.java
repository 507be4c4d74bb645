/*
 * Size of an Iterable where it is a Collection, else a default guess of 10.
 */
package collect;

import java.util.Collection;

public final class CollectionUtils {
  private CollectionUtils() {}

  public static int sizeOrDefault(Iterable<?> iterable) {
    return iterable instanceof Collection ? ((Collection<?>) iterable).size() : 10;
  }
}
