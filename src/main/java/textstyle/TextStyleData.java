package textstyle;

import android.content.Context;
import android.graphics.Typeface;

import com.norbera.autocutout.R;

import java.util.ArrayList;

/**
 * The choices of the text sticker lists. A list position is what a sticker stores as its index,
 * so the order here must not change.
 */
public class TextStyleData {
    /** Asset names of the fonts; DejaVu faces. */
    public static String[] fonts = {"fonts/dejavu_sans.ttf", "fonts/dejavu_sans_bold.ttf",
            "fonts/dejavu_sans_mono.ttf", "fonts/dejavu_sans_mono_bold.ttf", "fonts/dejavu_serif.ttf",
            "fonts/dejavu_serif_bold.ttf", "fonts/dejavu_sans_oblique.ttf",
            "fonts/dejavu_sans_bold_oblique.ttf", "fonts/dejavu_sans_extralight.ttf",
            "fonts/dejavu_serif_italic.ttf", "fonts/dejavu_serif_bold_italic.ttf"};

    /** One item per entry of fonts, in the same order, with its typeface loaded. */
    public static ArrayList<FontItem> getFontItems(Context context) {
        // Reads every font asset on each call, so the returned list is worth keeping.
        ArrayList<FontItem> items = new ArrayList<>();
        for (String font : fonts) {
            items.add(new FontItem(Typeface.createFromAsset(context.getAssets(), font)));
        }
        return items;
    }

    /** Text colours; the first is the colour of a new sticker. */
    public static ArrayList<ColorItem> getTextColors() {
        // Returns a new list on each call. TextSticker takes entry 0 as its starting colour, so
        // ts_white must stay first.
        return items(R.color.ts_white, R.color.ts_black, R.color.ts_grey, R.color.ts_red, R.color.ts_pink,
                R.color.ts_purple, R.color.ts_blue, R.color.ts_cyan, R.color.ts_green, R.color.ts_yellow,
                R.color.ts_orange, R.color.ts_brown);
    }

    /** Colours of both the shadow and the neon list. */
    public static ArrayList<ColorItem> getShadowColors() {
        // Eleven entries against twelve text colours: shadowIndex and neonIndex index this list,
        // not the text list.
        return items(R.color.ts_black, R.color.ts_grey, R.color.ts_white, R.color.ts_red, R.color.ts_pink,
                R.color.ts_purple, R.color.ts_blue, R.color.ts_cyan, R.color.ts_lime, R.color.ts_yellow,
                R.color.ts_orange);
    }

    private static ArrayList<ColorItem> items(int... colorRes) {
        // Keeps argument order, which is the index order.
        ArrayList<ColorItem> items = new ArrayList<>();
        for (int res : colorRes) {
            items.add(new ColorItem(res));
        }
        return items;
    }
}
