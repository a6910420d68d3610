package textstyle;

import android.content.Context;

import java.util.ArrayList;

// SKELETON: issue 3 writes the body (fonts, colour resources).
public class TextStyleData {
    public static String[] fonts = {"f33_angelline.ttf", "f33_angelline.ttf", "f33_angelline.ttf", "f33_angelline.ttf",
            "f33_angelline.ttf", "f33_angelline.ttf", "f33_angelline.ttf", "f33_angelline.ttf", "f33_angelline.ttf",
            "f33_angelline.ttf", "f33_angelline.ttf"};

    public static ArrayList<FontItem> getFontItems(Context context) {
        return new ArrayList<>();
    }

    public static ArrayList<ColorItem> getTextColors() {
        return new ArrayList<>();
    }

    public static ArrayList<ColorItem> getShadowColors() {
        return new ArrayList<>();
    }
}
