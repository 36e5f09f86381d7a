// Stand-in for a GalleryFinal configuration class (com.gallery.galleryfinal.a_2, names as the app imports them), called members only: a plain holder built through a_2.b_2.
package com.gallery.galleryfinal;

import android.content.Context;

import gallery.CropSettings;
import gallery.ImageSettings;

public class a_2 {

    private Context context;
    private ImageSettings imageSettings;
    private g_2 theme;
    private FunctionConfig functionConfig;
    private CropSettings cropSettings;

    public static class b_2 {

        private final a_2 config = new a_2();

        public b_2(Context context, ImageSettings imageSettings, g_2 theme) {
            config.context = context.getApplicationContext();
            config.imageSettings = imageSettings;
            config.theme = theme;
        }

        public b_2 k(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public b_2 l(CropSettings cropSettings) {
            config.cropSettings = cropSettings;
            return this;
        }

        public a_2 j() {
            return config;
        }
    }
}
