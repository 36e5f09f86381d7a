// Stand-in for GalleryFinal's FunctionConfig (com.gallery.galleryfinal, names as the app imports them), called members only: a plain holder of the values set through FunctionConfig.Builder.
package com.gallery.galleryfinal;

/**
 * Stores values set through Builder; build hands back the builder's single instance, so setters
 * called afterwards still change that built config.
 */
public class FunctionConfig {

    private int z;
    private boolean u, w, t, r, x, y, s, v;

    public static class Builder {

        private final FunctionConfig config = new FunctionConfig();

        public Builder z(int value) {
            config.z = value;
            return this;
        }

        public Builder u(boolean value) {
            config.u = value;
            return this;
        }

        public Builder w(boolean value) {
            config.w = value;
            return this;
        }

        public Builder t(boolean value) {
            config.t = value;
            return this;
        }

        public Builder r(boolean value) {
            config.r = value;
            return this;
        }

        public Builder x(boolean value) {
            config.x = value;
            return this;
        }

        public Builder y(boolean value) {
            config.y = value;
            return this;
        }

        public Builder s(boolean value) {
            config.s = value;
            return this;
        }

        public Builder v(boolean value) {
            config.v = value;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
