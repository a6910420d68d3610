package colorfilter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

// SKELETON: issue 5 writes the body.
public class ColorFilterGenerator {
    public static ColorFilter adjustColor(int brightness, int contrast, int saturation, int hue) {
        return new ColorMatrixColorFilter(new ColorMatrix());
    }
}
