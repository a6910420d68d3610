package textstyle;

import android.graphics.Typeface;

/** One entry of the font list: a typeface loaded from TextStyleData.fonts. */
public class FontItem {
    /**
     * Loaded once when the list is built and reused on every bind.
     */
    public final Typeface typeface;

    public FontItem(Typeface typeface) {
        this.typeface = typeface;
    }
}
