/*
 * Display names for Downloads: suffix 0 keeps the name, any other puts " (n)" before the
 * extension, e.g. report.txt with 1 gives report (1).txt and notes with 2 gives notes (2).
 */
package storage;

public final class FileNameUtils {
  private FileNameUtils() {}

  public static String withSuffix(int suffix, String name) {
    if (suffix == 0) return name;
    int dot = name.lastIndexOf('.');
    if (dot < 0) return name + " (" + suffix + ")";
    return name.substring(0, dot) + " (" + suffix + ")" + name.substring(dot);
  }
}
