package colorfilter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Builds the colour filter of the adjust sliders from brightness, contrast, saturation and hue
 * in one matrix. The sliders send -50..50 (brightness a little more); 0 leaves a value as it is.
 */
public class ColorFilterGenerator {

    /**
     * Brightness is added to red, green and blue (0..255 scale). Contrast scales them around
     * mid-grey by 1 + contrast / 100. Saturation scales the colourfulness by 1 + saturation / 50,
     * so -50 gives grey. Hue turns colours round the grey axis by that many degrees; greys stay.
     */
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        // Hue turns first, then contrast and brightness, then saturation. postConcat applies each
        // later matrix to the output of the earlier ones.
        ColorMatrix matrix = hueRotation(hue);

        float scale = 1 + contrast / 100f;
        // This keeps mid-grey fixed under scaling. Contrast 50 gives scale 1.5 and shift -64, so
        // 128 stays 128 and 200 becomes 236.
        float shift = 128 * (1 - scale) + brightness;
        matrix.postConcat(new ColorMatrix(new float[] {
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));

        ColorMatrix colourfulness = new ColorMatrix();
        // Saturation -50 gives factor 0, which is grey. Saturation 50 gives factor 2, which
        // doubles the colourfulness.
        colourfulness.setSaturation(1 + saturation / 50f);
        matrix.postConcat(colourfulness);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Rotation by the given degrees round the axis red = green = blue. */
    private static ColorMatrix hueRotation(float degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float same = (1 - cos) / 3;
        float turn = (float) (Math.sin(angle) / Math.sqrt(3));
        return new ColorMatrix(new float[] {
                cos + same, same - turn, same + turn, 0, 0,
                same + turn, cos + same, same - turn, 0, 0,
                same - turn, same + turn, cos + same, 0, 0,
                0, 0, 0, 1, 0});
    }
}
