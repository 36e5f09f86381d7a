/*
 * Holds two boolean flags, fixed at construction and kept in final fields.
 */
package gallery;

/**
 * 图库的两项开关设置，初始化图库时传入。
 */
public class CropSettings {

    private final boolean first;
    private final boolean second;

    public CropSettings(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }
}
