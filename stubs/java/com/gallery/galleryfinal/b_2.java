// Stand-in for GalleryFinal's entry class (com.gallery.galleryfinal.b_2, names as the app imports them), called members only: h keeps the configuration, b does nothing, c_2 is the result callback the app implements.
// No picker screen runs here: openGallerySingle keeps the request code and the callback, and a test plays the gallery's answer through them.
package com.gallery.galleryfinal;

import java.util.List;

import media.MediaItem;

public class b_2 {

    private static a_2 config;
    private static int requestCode;
    private static c_2 callback;

    public static void h(a_2 coreConfig) {
        config = coreConfig;
    }

    public static void b() {
    }

    public static void openGallerySingle(int requestCode, FunctionConfig functionConfig, c_2 callback) {
        b_2.requestCode = requestCode;
        b_2.callback = callback;
    }

    public static int getRequestCode() {
        return requestCode;
    }

    public static c_2 getCallback() {
        return callback;
    }

    public interface c_2 {
        void a(int requestCode, List<MediaItem> resultList);

        void b(int requestCode, String errorMsg);
    }
}
