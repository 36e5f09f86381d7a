// Stand-in for GalleryFinal's core configuration class (com.gallery.galleryfinal.CoreConfig, names as the app imports them), called members only: a plain holder built through CoreConfig.Builder.
package com.gallery.galleryfinal;

import android.content.Context;

import gallery.CropSettings;
import gallery.ImageSettings;

public class CoreConfig {

    private Context context;
    private ImageSettings imageSettings;
    private ThemeConfig theme;
    private FunctionConfig functionConfig;
    private CropSettings cropSettings;

    public static class Builder {

        private final CoreConfig config = new CoreConfig();

        public Builder(Context context, ImageSettings imageSettings, ThemeConfig theme) {
            config.context = context.getApplicationContext();
            config.imageSettings = imageSettings;
            config.theme = theme;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public Builder setCropSettings(CropSettings cropSettings) {
            config.cropSettings = cropSettings;
            return this;
        }

        /**
         * This stub returns the same instance on every build, so later setter calls change configs
         * already built; GalleryFinal builds a new CoreConfig each time.
         */
        public CoreConfig build() {
            return config;
        }
    }
}
