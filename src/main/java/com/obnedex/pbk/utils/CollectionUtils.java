/*
 * Returns a collection's size, counting null as empty.
 */
package com.obnedex.pbk.utils;

import java.util.Collection;

public class CollectionUtils {

    public static int sizeOf(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

}
