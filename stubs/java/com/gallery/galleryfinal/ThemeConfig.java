// Stand-in for GalleryFinal's theme class (com.gallery.galleryfinal.ThemeConfig, name as the app imports it), called members only: the preset DEFAULT.
package com.gallery.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
