// Stand-in for GalleryFinal's FunctionConfig (com.gallery.galleryfinal, names as the app imports them), called members only: a plain holder of the values set through b_2.
package com.gallery.galleryfinal;

public class FunctionConfig {

    private int z;
    private boolean u, w, t, r, x, y, s, v;

    public static class b_2 {

        private final FunctionConfig config = new FunctionConfig();

        public b_2 z(int value) {
            config.z = value;
            return this;
        }

        public b_2 u(boolean value) {
            config.u = value;
            return this;
        }

        public b_2 w(boolean value) {
            config.w = value;
            return this;
        }

        public b_2 t(boolean value) {
            config.t = value;
            return this;
        }

        public b_2 r(boolean value) {
            config.r = value;
            return this;
        }

        public b_2 x(boolean value) {
            config.x = value;
            return this;
        }

        public b_2 y(boolean value) {
            config.y = value;
            return this;
        }

        public b_2 s(boolean value) {
            config.s = value;
            return this;
        }

        public b_2 v(boolean value) {
            config.v = value;
            return this;
        }

        public FunctionConfig q() {
            return config;
        }
    }
}
