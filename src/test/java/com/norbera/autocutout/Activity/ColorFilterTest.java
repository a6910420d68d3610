/*
 * Robolectric checks of the editor's adjust sliders and picture filters. Slider and adjustColor
 * effects are measured by drawing one colour through the ColorFilter. Filter thumbnails and single
 * filters are checked by reading back every pixel of small generated bitmaps run through a
 * FilterRenderer built on the test application.
 */
package com.norbera.autocutout.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntUnaryOperator;

import filters.FilterRenderer;
import filters.FilterTools;
import filters.FilterTools.FilterType;

import static colorfilter.ColorFilterGenerator.adjustColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The adjust sliders and the colour filters, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ColorFilterTest {
    /**
     * Opaque, with red above green above blue, so each slider moves it visibly.
     */
    private static final int PIXEL = Color.rgb(160, 100, 60);
    private final FilterRenderer renderer = new FilterRenderer(RuntimeEnvironment.getApplication());

    @Test
    public void labelShowsOnlyItsSliderWhoseFilterMovesAPixel() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        editor.adjustIcon.performClick();
        assertEquals(View.VISIBLE, editor.adjustLayout.getVisibility());
        TextView[] labels = {editor.brightnessLabel, editor.contrastLabel, editor.hueLabel,
                editor.saturationLabel};
        SeekBar[] bars = {editor.brightnessSeekBar, editor.contrastSeekBar, editor.hueSeekBar,
                editor.saturationSeekBar};
        for (SeekBar bar : bars) {
            assertEquals(View.GONE, bar.getVisibility());
        }
        // Values away from the neutral 50, in the same order as labels and bars.
        int[] progress = {80, 90, 80, 10};
        int[] moved = new int[4];
        int accent = editor.getResources().getColor(R.color.colorAccent);
        int primary = editor.getResources().getColor(R.color.colorPrimary);
        // Each pass shows one slider, sets it, measures, then puts it back to 50, so each measured
        // pixel carries one slider's effect alone.
        for (int i = 0; i < 4; i++) {
            labels[i].performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, bars[j].getVisibility());
                assertEquals(i == j ? accent : primary, labels[j].getCurrentTextColor());
            }
            bars[i].setProgress(progress[i]);
            // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
            // Robolectric recorded on the bar.
            shadowOf(bars[i]).getOnSeekBarChangeListener().onStopTrackingTouch(bars[i]);
            moved[i] = through(editor.mainImage.getColorFilter(), PIXEL);
            bars[i].setProgress(50);
            // The filter must follow setProgress(50) without a stop-tracking call, and 50 must
            // give PIXEL back within 3 per channel.
            assertNear(PIXEL, through(editor.mainImage.getColorFilter(), PIXEL));
        }
        // The stored progress fields must keep the values from the stop-tracking calls, not the
        // later reset to 50.
        assertArrayEquals(progress, new int[] {editor.brightnessProgress, editor.contrastProgress,
                editor.hueProgress, editor.saturationProgress});
        // Against PIXEL (160,100,60), brightness must raise red and blue, and contrast must push
        // red up and blue down. Hue must cut red below 150 and lift green above 120. Saturation
        // must close the 100-wide red-blue gap to under 50.
        assertTrue(Color.red(moved[0]) > 160 && Color.blue(moved[0]) > 60); // brighter
        assertTrue(Color.red(moved[1]) > 160 && Color.blue(moved[1]) < 60); // more contrast
        assertTrue(Color.red(moved[2]) < 150 && Color.green(moved[2]) > 120); // towards yellow
        assertTrue(Color.red(moved[3]) - Color.blue(moved[3]) < 50); // less saturated
    }

    @Test
    public void adjustColorRules() {
        // The third argument at -50 must leave the channels within 1 of each other. The fourth at
        // 120 must turn pure red into pure green, and at 77 must keep grey grey. The second at
        // -100 must flatten PIXEL to 128 grey.
        int grey = through(adjustColor(0, 0, -50, 0), PIXEL);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertNear(Color.GREEN, through(adjustColor(0, 0, 0, 120), Color.RED));
        assertNear(Color.GRAY, through(adjustColor(0, 0, 0, 77), Color.GRAY));
        assertNear(Color.rgb(128, 128, 128), through(adjustColor(0, -100, 0, 0), PIXEL));
    }

    private static int through(ColorFilter filter, int colour) {
        // Draws the filtered paint over a transparent 1x1 ARGB_8888 bitmap and reads the pixel
        // back.
        Bitmap target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(colour);
        paint.setColorFilter(filter);
        new Canvas(target).drawPaint(paint);
        return target.getPixel(0, 0);
    }

    private static void assertNear(int expected, int actual) {
        // Checks blue, green, red and alpha in turn, each within 3 of the expected byte.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }

    /**
     * Red runs 40..196 across a row, green 200..55 down the rows, and blue 90..210 in a cycle of
     * seven, so every channel varies.
     */
    @Test
    public void thumbnailShowsItsOwnChangeOfOriginalKeepingSizeAndAlphaAndOnlyItsMark() throws Exception {
        // Mid tones that change from pixel to pixel, alpha from 100 to 249.
        Bitmap subject = picture(40, 30, i -> Color.argb(100 + i % 150, 40 + i % 40 * 4, 200 - i / 40 * 5,
                90 + i % 7 * 20));
        ImageEditActivity editor = Editor.open(subject);
        editor.effectIcon.performClick();
        editor.linearColorFilter.performClick();
        assertEquals(View.VISIBLE, editor.colorFilterOptions.getVisibility());
        int[] thumbnails = {18, 19, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
        int[] before = pixels(subject);
        List<Bitmap> seen = new ArrayList<>();
        for (int n : thumbnails) {
            editor.findViewById(id(editor, "pcpe_hsv_img_" + n)).performClick();
            // Thumbnail 18 uses filter type 17 and thumbnail 22 uses type 21; every other
            // thumbnail uses the type of its own number.
            FilterType type = FilterTools.FilterList.types.get(n == 18 ? 17 : n == 22 ? 21 : n);
            Bitmap shown = ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
            // Each result must equal the filter run on originalBitmap, not on the previous result,
            // so picks do not stack.
            assertTrue(type.name(), shown.sameAs(filter(editor.originalBitmap, type)));
            assertEquals(40, shown.getWidth());
            assertEquals(30, shown.getHeight());
            int[] after = pixels(shown);
            for (int i = 0; i < before.length; i++) {
                // >>> 24 takes the alpha byte unsigned; before and after index the same pixel
                // because the size is unchanged.
                assertEquals(type.name(), before[i] >>> 24, after[i] >>> 24);
            }
            assertFalse(type.name(), shown.sameAs(subject));
            for (Bitmap other : seen) {
                assertFalse(type.name(), shown.sameAs(other));
            }
            seen.add(shown);
            for (int m : thumbnails) {
                int visibility = editor.findViewById(id(editor, "select" + m)).getVisibility();
                // Only the mark select<n> of the clicked thumbnail may be visible.
                assertEquals(n + " " + m, m == n ? View.VISIBLE : View.GONE, visibility);
            }
        }
    }

    @Test
    public void invertTwiceGivesBackAndGreyscaleHasEqualChannels() {
        Bitmap picture = picture(4, 4, i -> Color.rgb(i * 16, 255 - i * 9, i * i));
        assertTrue(filter(filter(picture, FilterType.INVERT), FilterType.INVERT).sameAs(picture));
        // Pixel 15 is rgb(240, 120, 225), from 15*16, 255-135 and 15*15; inverting each channel as
        // 255 minus it gives rgb(15, 135, 30).
        assertEquals(Color.rgb(15, 135, 30), pixels(filter(picture, FilterType.INVERT))[15]);
        for (int pixel : pixels(filter(picture, FilterType.GRAYSCALE))) {
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.red(pixel), Color.blue(pixel));
        }
    }

    @Test
    public void flatAreaHasNoEdgeAndKernelsKeepIt() {
        int colour = Color.rgb(90, 140, 200);
        Bitmap flat = picture(6, 6, i -> colour);
        // A uniform picture has no gradient anywhere, border pixels included, so every Sobel
        // output must be black.
        for (int pixel : pixels(filter(flat, FilterType.SOBEL_EDGE_DETECTION))) {
            assertEquals(Color.BLACK, pixel);
        }
        assertTrue(filter(flat, FilterType.SHARPEN).sameAs(flat));
        assertTrue(filter(flat, FilterType.EMBOSS).sameAs(flat));
        // Column 3 is white. Pixel 2 (row 0, column 2) sits next to it and must be white; pixel 30
        // (row 5, column 0) is three columns away and must stay black.
        Bitmap line = picture(6, 6, i -> i % 6 == 3 ? Color.WHITE : colour);
        int[] edges = pixels(filter(line, FilterType.SOBEL_EDGE_DETECTION));
        assertEquals(Color.WHITE, edges[2]);
        assertEquals(Color.BLACK, edges[30]);
    }

    @Test
    public void vignetteDarkensCornersOnlyAndPosterizeKeepsFiveLevels() {
        int colour = Color.rgb(200, 150, 100);
        int[] vignette = pixels(filter(picture(20, 10, i -> colour), FilterType.VIGNETTE));
        // Pixel 5*20+10 is column 10 of row 5, the centre, which must keep its colour while corner
        // 0 drops red from 200 to below 40.
        assertEquals(colour, vignette[5 * 20 + 10]);
        assertTrue(Color.red(vignette[0]) < 40);
        // With v from 0 to 199, red runs 0..199, green 55..254 and blue 255..56, so each channel
        // spans several levels.
        Bitmap picture = picture(20, 10, v -> Color.rgb(v, v + 55, 255 - v));
        for (int pixel : pixels(filter(picture, FilterType.POSTERIZE))) {
            // Shifts 0, 8 and 16 check blue, green and red; alpha is not checked.
            for (int shift = 0; shift < 24; shift += 8) {
                assertTrue(Arrays.asList(0, 64, 128, 191, 255).contains(pixel >> shift & 0xFF));
            }
        }
    }

    private static Bitmap picture(int width, int height, IntUnaryOperator colour) {
        int[] pixels = new int[width * height];
        // Index i is the row-major position y*width + x, which the lambdas use to place pixels.
        Arrays.setAll(pixels, colour);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    private Bitmap filter(Bitmap bitmap, FilterType type) {
        return renderer.applyFilter(bitmap, FilterTools.createFilter(type));
    }

    private static int id(ImageEditActivity editor, String name) {
        // Looks up a view id by resource name so that thumbnail and mark ids can be built from
        // numbers.
        return editor.getResources().getIdentifier(name, "id", editor.getPackageName());
    }
}
