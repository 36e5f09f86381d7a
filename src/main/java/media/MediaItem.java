/*
 * Carries one image's file path, exposed read-only through getPath.
 */
package media;

/**
 * 图库选出的一张图片。
 */
public class MediaItem {

    private String path;

    public String getPath() {
        return path;
    }
}
