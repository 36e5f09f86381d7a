// Stand-in for GalleryFinal's entry class (com.gallery.galleryfinal.GalleryFinal, names as the app imports them), called members only: init keeps the configuration, b does nothing, ResultCallback is the result callback the app implements.
// No picker screen runs here: openGallerySingle keeps the request code and the callback, and a test plays the gallery's answer through them.
package com.gallery.galleryfinal;

import java.util.List;

import media.MediaItem;

public class GalleryFinal {

    private static CoreConfig config;
    private static int requestCode;
    private static ResultCallback callback;

    public static void init(CoreConfig coreConfig) {
        config = coreConfig;
    }

    public static void b() {
    }

    public static void openGallerySingle(int requestCode, FunctionConfig functionConfig, ResultCallback callback) {
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static ResultCallback getCallback() {
        return callback;
    }

    public interface ResultCallback {
        void onSuccess(int requestCode, List<MediaItem> resultList);

        void onFailure(int requestCode, String errorMsg);
    }
}
