package filters;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Runs a FilterTools filter over a bitmap on the CPU and returns the result as a new bitmap of
 * the same size with the source's alpha.
 */
public class FilterRenderer {
    public FilterRenderer(Context context) {
    }

    /**
     * The editor names the picture it starts from here. The CPU renderer keeps nothing: every
     * applyFilter call reads the bitmap it is given.
     */
    public void setImage(Bitmap bitmap) {
    }

    public Bitmap applyFilter(Bitmap bitmap, FilterTools.Filter filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] source = new int[width * height];
        // The stride equals the width, so pixel x, y sits at y * width + x, the layout FilterTools
        // expects.
        bitmap.getPixels(source, 0, width, 0, 0, width, height);
        int[] result = filter.apply(source, width, height);
        for (int i = 0; i < result.length; i++) {
            // Each pixel keeps the source alpha and takes only the filter's colour, so a
            // transparent background stays transparent.
            result[i] = (source[i] & 0xFF000000) | (result[i] & 0x00FFFFFF);
        }
        Bitmap filtered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        filtered.setPixels(result, 0, width, 0, 0, width, height);
        return filtered;
    }
}
