/*
 * Stand-in for the Matisse picker's mime-type enum (renamed mime.MimeType in the app), which is not on
 * Maven Central. Only the constants the app names.
 */
package mime;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }
}
