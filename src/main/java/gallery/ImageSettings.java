package gallery;

/**
 * 图库的图片设置，初始化图库时传入。
 */
public class ImageSettings {
}
