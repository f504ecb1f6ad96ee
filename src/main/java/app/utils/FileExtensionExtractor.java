/*
 * Both methods compare the last index of each separator, so an extension separator inside a
 * directory name is ignored.
 */
package app.utils;

/**
 * Reads the extension of a file name or path: the text after the last extension separator that
 * follows the last path separator.
 */
public class FileExtensionExtractor {

    private final String path;
    private final char pathSeparator;
    private final char extensionSeparator;

    public FileExtensionExtractor(String path, char pathSeparator, char extensionSeparator) {
        this.path = path;
        this.pathSeparator = pathSeparator;
        this.extensionSeparator = extensionSeparator;
    }

    /** The file name after the last path separator, without its extension. */
    public String getFileName() {
        int slash = path.lastIndexOf(pathSeparator);
        int dot = path.lastIndexOf(extensionSeparator);
        // For "docs/report.pdf" with '/' and '.', slash is 4 and dot is 11, giving "report"; for
        // "a.b/file" the dot lies before the slash, so "file" comes back whole; with no path
        // separator slash is -1, so the name starts at 0.
        return dot > slash ? path.substring(slash + 1, dot) : path.substring(slash + 1);
    }

    /** The extension without its separator, or "" when the name has none. */
    public String getExtension() {
        int dot = path.lastIndexOf(extensionSeparator);
        // Only the last dot counts: "archive.tar.gz" gives "gz".
        return dot > path.lastIndexOf(pathSeparator) ? path.substring(dot + 1) : "";
    }
}
