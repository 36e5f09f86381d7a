// Stand-in for a GalleryFinal theme class (com.gallery.galleryfinal.g_2, name as the app imports it), called members only: the preset z.
package com.gallery.galleryfinal;

public class g_2 {

    public static final g_2 z = new g_2();
}
