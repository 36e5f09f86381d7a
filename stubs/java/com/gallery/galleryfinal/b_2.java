// Stand-in for GalleryFinal's entry class (com.gallery.galleryfinal.b_2, names as the app imports them), called members only: h keeps the configuration, b does nothing (no picker is opened here), c_2 is the result callback the app implements.
package com.gallery.galleryfinal;

import java.util.List;

import media.MediaItem;

public class b_2 {

    private static a_2 config;

    public static void h(a_2 coreConfig) {
        config = coreConfig;
    }

    public static void b() {
    }

    public interface c_2 {
        void a(int requestCode, List<MediaItem> resultList);

        void b(int requestCode, String errorMsg);
    }
}
