package filters;

import java.util.ArrayList;
import java.util.List;

// SKELETON: issue 5 writes the body.
public class FilterTools {
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII, CONTRAST,
        BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION, SHARPEN,
        GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS, HIGHLIGHT_SHADOW
    }

    public static class FilterList {
        public static List<FilterType> types = new ArrayList<>();
        public List<String> names = new ArrayList<>();
    }

    public static Object createFilter(FilterType type) {
        return type;
    }
}
