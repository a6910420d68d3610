package common;

import android.graphics.Bitmap;

/**
 * Hands the saved picture from ImageEditActivity to ActShareImage: the rendered bitmap and the
 * path of the JPEG written for it.
 */
public class ImageHolder {
    /**
     * Both are null until a save sets them. ActShareImage reads both when it is created.
     */
    public static Bitmap bitmap;
    public static String path;
}
