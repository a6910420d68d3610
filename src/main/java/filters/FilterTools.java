package filters;

import android.graphics.Color;
import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntToDoubleFunction;
import java.util.function.IntUnaryOperator;

/**
 * The picture filters of the colour-filter thumbnails. Each filter maps the ARGB pixels of a
 * picture to new ones on the CPU; only red, green and blue count, FilterRenderer keeps alpha.
 */
public class FilterTools {
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII, CONTRAST,
        BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, SOBEL_EDGE_DETECTION, SHARPEN,
        GRAYSCALE, FILTER_GROUP, POSTERIZE, INVERT, HUE, MONOCHROME, EMBOSS, HIGHLIGHT_SHADOW
    }

    /** Filter names (a list for each editor) and types (one list for all), in the same order. */
    public static class FilterList {
        /**
         * Static, so every FilterList shares one list of types while each has its own names.
         */
        public static List<FilterType> types = new ArrayList<>();
        public List<String> names = new ArrayList<>();
    }

    /** Maps the pixels of a width x height picture, row by row, to a new array. */
    public interface Filter {
        int[] apply(int[] pixels, int width, int height);
    }

    /** Maps one pixel, knowing where it is. */
    private interface PixelMap {
        int map(int pixel, int x, int y, int width, int height);
    }

    /** Only the types that a thumbnail reaches have a filter. */
    public static Filter createFilter(FilterType type) {
        switch (type) {
            case CONTRAST:
                // Every channel 1.5 times as far from mid-grey.
                return matrix(new float[] {
                        1.5f, 0, 0, 0, -64,
                        0, 1.5f, 0, 0, -64,
                        0, 0, 1.5f, 0, -64,
                        0, 0, 0, 1, 0});
            // The rows sum to more than 1, so white becomes 255, 255, 239.
            case SEPIA:
                return matrix(new float[] {
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
            case VIGNETTE:
                // Full light up to 40% of the way from the centre to a corner, black at a corner.
                return pixels(new PixelMap() {
                    @Override
                    public int map(int pixel, int x, int y, int width, int height) {
                        // Distance is 0 at the centre and 1 at a corner, measured from pixel
                        // centres. At 0.7 the light is 0.5, so channels are halved.
                        double distance = Math.hypot(x + 0.5 - width / 2.0, y + 0.5 - height / 2.0)
                                / Math.hypot(width / 2.0, height / 2.0);
                        final double light = Math.min(1, (1 - distance) / 0.6);
                        return channels(pixel, new IntUnaryOperator() {
                            @Override
                            public int applyAsInt(int value) {
                                return (int) (value * light);
                            }
                        });
                    }
                });
            case TONE_CURVE:
                // An S curve: darker shadows, lighter highlights, ends and middle in place.
                return curve(new IntToDoubleFunction() {
                    @Override
                    public double applyAsDouble(int value) {
                        // Value 51 becomes 39 and 204 becomes 216. The curve lies halfway between
                        // identity and smoothstep.
                        double t = value / 255.0;
                        return t + 0.5 * (t * t * (3 - 2 * t) - t);
                    }
                });
            case SOBEL_EDGE_DETECTION:
                // The strength of the change in luminance round each pixel, white on black.
                return new Filter() {
                    @Override
                    public int[] apply(int[] pixels, int width, int height) {
                        final int[] grey = greyscale().apply(pixels, width, height);
                        return pixels(new PixelMap() {
                            @Override
                            public int map(int pixel, int x, int y, int w, int h) {
                                // Only the red sum is read. grey has equal channels, and
                                // neighbours come from grey rather than the pixel argument.
                                float across = convolve(grey, x, y, w, h,
                                        -1, 0, 1, -2, 0, 2, -1, 0, 1)[0];
                                float down = convolve(grey, x, y, w, h,
                                        -1, -2, -1, 0, 0, 0, 1, 2, 1)[0];
                                // A flat area gives 0. A step from black to white gives 1020
                                // across, which clamps to 255.
                                int edge = clamp(Math.hypot(across, down));
                                return Color.rgb(edge, edge, edge);
                            }
                        }).apply(grey, width, height);
                    }
                };
            case SHARPEN:
                // The weights sum to 1, so flat areas keep their colour. A pixel 10 above its four
                // neighbours ends 50 above them.
                return kernel(0, -1, 0, -1, 5, -1, 0, -1, 0);
            case GRAYSCALE:
                return greyscale();
            case FILTER_GROUP:
                // Contrast, then greyscale: a hard black and white.
                return group(createFilter(FilterType.CONTRAST), greyscale());
            case POSTERIZE:
                // Five levels a channel: 0, 64, 128, 191, 255.
                return curve(new IntToDoubleFunction() {
                    @Override
                    public double applyAsDouble(int value) {
                        // For example, 100 gives 100 / 255 * 4 = 1.57, which rounds to 2 and
                        // becomes 128.
                        return Math.round(value / 255.0 * 4) / 4.0;
                    }
                });
            case INVERT:
                return matrix(new float[] {
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
            case HUE:
                // Turns the hue by 90 degrees.
                return pixels(new PixelMap() {
                    @Override
                    public int map(int pixel, int x, int y, int width, int height) {
                        float[] hsv = new float[3];
                        Color.colorToHSV(pixel, hsv);
                        // Greys have saturation 0, so turning the hue leaves them grey.
                        hsv[0] = (hsv[0] + 90) % 360;
                        return Color.HSVToColor(hsv);
                    }
                });
            case MONOCHROME:
                // The luminance overlaid on a warm brown: mid-grey becomes the brown itself.
                return group(greyscale(), pixels(new PixelMap() {
                    @Override
                    public int map(int pixel, int x, int y, int width, int height) {
                        // After greyscale, red equals green equals blue, so red alone is the
                        // luminance.
                        float light = Color.red(pixel) / 255f;
                        return Color.rgb(overlay(light, 0.6f), overlay(light, 0.45f),
                                overlay(light, 0.3f));
                    }
                }));
            case EMBOSS:
                // The weights sum to 1, so flat areas keep their colour. Diagonal edges lighten on
                // one side and darken on the other.
                return kernel(-2, -1, 0, -1, 1, 1, 0, 1, 2);
            case HIGHLIGHT_SHADOW:
                // Lifts the shadows and lowers the highlights by the same amount on each channel.
                return pixels(new PixelMap() {
                    @Override
                    public int map(int pixel, int x, int y, int width, int height) {
                        float light = luminance(pixel) / 255f;
                        float dark = 1 - light;
                        // Luminance 0.25 gains about 17 and 0.75 loses about 7. Black and white do
                        // not move.
                        final float change = 255
                                * (0.6f * light * dark * dark - 0.4f * light * light * dark);
                        return channels(pixel, new IntUnaryOperator() {
                            @Override
                            public int applyAsInt(int value) {
                                return clamp(value + change);
                            }
                        });
                    }
                });
            default:
                throw new IllegalArgumentException("No filter for " + type);
        }
    }

    private static Filter greyscale() {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation(0) puts the weights 0.213, 0.715, 0.072 in every colour row, the same as
        // luminance.
        matrix.setSaturation(0);
        return matrix(matrix.getArray());
    }

    private static Filter group(final Filter... filters) {
        return new Filter() {
            @Override
            public int[] apply(int[] pixels, int width, int height) {
                for (Filter filter : filters) {
                    // Each filter gets the previous one's output, so the order matters.
                    pixels = filter.apply(pixels, width, height);
                }
                return pixels;
            }
        };
    }

    /** The colour rows of a 4 x 5 ColorMatrix array: sums of red, green, blue and an offset. */
    private static Filter matrix(final float[] m) {
        return pixels(new PixelMap() {
            @Override
            public int map(int pixel, int x, int y, int width, int height) {
                int[] rgb = {Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
                int[] out = new int[3];
                for (int row = 0; row < 3; row++) {
                    int at = row * 5;
                    // Column 3 and the fourth row are never read, so alpha plays no part.
                    out[row] = clamp(m[at] * rgb[0] + m[at + 1] * rgb[1] + m[at + 2] * rgb[2]
                            + m[at + 4]);
                }
                return Color.rgb(out[0], out[1], out[2]);
            }
        });
    }

    /** The same curve from 0..255 to 0..1 on each channel. */
    private static Filter curve(IntToDoubleFunction curve) {
        final int[] table = new int[256];
        for (int value = 0; value < 256; value++) {
            // The curve is evaluated 256 times up front rather than once per pixel.
            table[value] = clamp(255 * curve.applyAsDouble(value));
        }
        return pixels(new PixelMap() {
            @Override
            public int map(int pixel, int x, int y, int width, int height) {
                return Color.rgb(table[Color.red(pixel)], table[Color.green(pixel)],
                        table[Color.blue(pixel)]);
            }
        });
    }

    /** A 3 x 3 kernel, row by row, on each channel. */
    private static Filter kernel(final float... k) {
        return new Filter() {
            @Override
            public int[] apply(final int[] pixels, int width, int height) {
                return pixels(new PixelMap() {
                    @Override
                    public int map(int pixel, int x, int y, int w, int h) {
                        float[] sum = convolve(pixels, x, y, w, h, k);
                        return Color.rgb(clamp(sum[0]), clamp(sum[1]), clamp(sum[2]));
                    }
                }).apply(pixels, width, height);
            }
        };
    }

    /** Red, green and blue sums of the kernel round x, y; the border pixels repeat outwards. */
    private static float[] convolve(int[] pixels, int x, int y, int width, int height, float... k) {
        float[] sum = new float[3];
        for (int i = 0; i < 9; i++) {
            // The offsets run over -1..1, so k is read row by row from the top left. At x = 0 the
            // left column reads x = 0 again.
            int nearX = Math.max(0, Math.min(width - 1, x + i % 3 - 1));
            int nearY = Math.max(0, Math.min(height - 1, y + i / 3 - 1));
            int near = pixels[nearY * width + nearX];
            sum[0] += k[i] * Color.red(near);
            sum[1] += k[i] * Color.green(near);
            sum[2] += k[i] * Color.blue(near);
        }
        return sum;
    }

    private static Filter pixels(final PixelMap map) {
        return new Filter() {
            @Override
            public int[] apply(int[] pixels, int width, int height) {
                int[] out = new int[pixels.length];
                for (int i = 0; i < pixels.length; i++) {
                    // This assumes pixels.length is width times height. Every map returns an
                    // opaque colour, and FilterRenderer restores the alpha.
                    out[i] = map.map(pixels[i], i % width, i / width, width, height);
                }
                return out;
            }
        };
    }

    private static float luminance(int pixel) {
        // The weights sum to 1, so white gives 255.
        return 0.213f * Color.red(pixel) + 0.715f * Color.green(pixel) + 0.072f * Color.blue(pixel);
    }

    /** The same change on red, green and blue. */
    private static int channels(int pixel, IntUnaryOperator change) {
        return Color.rgb(change.applyAsInt(Color.red(pixel)), change.applyAsInt(Color.green(pixel)),
                change.applyAsInt(Color.blue(pixel)));
    }

    private static int overlay(float base, float tint) {
        // A base below 0.5 darkens towards the tint and a base above it lightens. Base 0 gives 0
        // and base 1 gives 255.
        return clamp(255 * (base < 0.5f ? 2 * base * tint : 1 - 2 * (1 - base) * (1 - tint)));
    }

    private static int clamp(double value) {
        // The value is rounded first and then limited, so 255.6 gives 255 and -3 gives 0.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
