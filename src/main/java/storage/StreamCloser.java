/*
 * Closes a resource after a failure, adding any failure of close to the original cause as
 * suppressed, so that the cause is the one rethrown.
 */
package storage;

import java.io.Closeable;

public final class StreamCloser {
  private StreamCloser() {}

  public static void closeFinally(Closeable closeable, Throwable cause) {
    try {
      closeable.close();
    } catch (Throwable closeError) {
      cause.addSuppressed(closeError);
    }
  }
}
