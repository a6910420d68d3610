package com.norbera.autocutout.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.norbera.autocutout.Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import filters.FilterRenderer;
import filters.FilterTools;
import filters.FilterTools.FilterType;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterTest {
    private final FilterRenderer renderer = new FilterRenderer(RuntimeEnvironment.getApplication());

    @Test
    public void thumbnailShowsFilteredOriginalAndOnlyItsMark() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        editor.effectIcon.performClick();
        editor.linearColorFilter.performClick();
        assertEquals(View.VISIBLE, editor.colorFilterOptions.getVisibility());
        int[] thumbnails = {18, 19, 20, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
        for (int n : thumbnails) {
            editor.findViewById(id(editor, "pcpe_hsv_img_" + n)).performClick();
            FilterType type = FilterTools.FilterList.types.get(n == 18 ? 17 : n == 22 ? 21 : n);
            Bitmap shown = ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
            assertTrue(type.name(), shown.sameAs(filter(editor.originalBitmap, type)));
            for (int m : thumbnails) {
                int visibility = editor.findViewById(id(editor, "select" + m)).getVisibility();
                assertEquals(n + " " + m, m == n ? View.VISIBLE : View.GONE, visibility);
            }
        }
    }

    @Test
    public void everyThumbnailFilterKeepsSizeAndAlphaAndOnlyThoseHaveOne() {
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 35; i++) {
            picture.setPixel(i % 7, i / 7, Color.argb(i * 7, 255 - i * 7, i * 3, 100 + i));
        }
        for (FilterType type : FilterType.values()) {
            if (type.ordinal() < FilterType.CONTRAST.ordinal() || type == FilterType.BRIGHTNESS
                    || type == FilterType.LOOKUP_AMATORKA) {
                assertThrows(IllegalArgumentException.class, () -> FilterTools.createFilter(type));
                continue;
            }
            Bitmap out = filter(picture, type);
            assertEquals(7, out.getWidth());
            assertEquals(5, out.getHeight());
            for (int i = 0; i < 35; i++) {
                assertEquals(type.name(), i * 7, Color.alpha(out.getPixel(i % 7, i / 7)));
            }
        }
    }

    @Test
    public void invertTwiceGivesBackAndGreyscaleHasEqualChannels() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 16; i++) {
            picture.setPixel(i % 4, i / 4, Color.rgb(i * 16, 255 - i * 9, i * i));
        }
        assertTrue(filter(filter(picture, FilterType.INVERT), FilterType.INVERT).sameAs(picture));
        assertEquals(Color.rgb(15, 135, 30), filter(picture, FilterType.INVERT).getPixel(3, 3));
        Bitmap grey = filter(picture, FilterType.GRAYSCALE);
        for (int i = 0; i < 16; i++) {
            int pixel = grey.getPixel(i % 4, i / 4);
            assertEquals(Color.red(pixel), Color.green(pixel));
            assertEquals(Color.red(pixel), Color.blue(pixel));
        }
    }

    @Test
    public void flatAreaHasNoEdgeAndKernelsKeepIt() {
        Bitmap flat = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        flat.eraseColor(Color.rgb(90, 140, 200));
        Bitmap edges = filter(flat, FilterType.SOBEL_EDGE_DETECTION);
        for (int i = 0; i < 36; i++) {
            assertEquals(Color.BLACK, edges.getPixel(i % 6, i / 6));
        }
        assertTrue(filter(flat, FilterType.SHARPEN).sameAs(flat));
        assertTrue(filter(flat, FilterType.EMBOSS).sameAs(flat));
        for (int y = 0; y < 6; y++) {
            flat.setPixel(3, y, Color.WHITE);
        }
        edges = filter(flat, FilterType.SOBEL_EDGE_DETECTION);
        assertEquals(Color.WHITE, edges.getPixel(2, 0));
        assertEquals(Color.BLACK, edges.getPixel(0, 5));
    }

    @Test
    public void vignetteDarkensCornersOnlyAndPosterizeKeepsFiveLevels() {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 150, 100));
        Bitmap vignette = filter(picture, FilterType.VIGNETTE);
        assertEquals(Color.rgb(200, 150, 100), vignette.getPixel(10, 5));
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 40);
        for (int v = 0; v < 200; v++) {
            picture.setPixel(v % 20, v / 20, Color.rgb(v, v + 55, 255 - v));
        }
        Bitmap levels = filter(picture, FilterType.POSTERIZE);
        for (int v = 0; v < 200; v++) {
            int pixel = levels.getPixel(v % 20, v / 20);
            for (int channel : new int[] {Color.red(pixel), Color.green(pixel), Color.blue(pixel)}) {
                assertTrue(channel + "", Arrays.asList(0, 64, 128, 191, 255).contains(channel));
            }
        }
    }

    private Bitmap filter(Bitmap bitmap, FilterType type) {
        return renderer.applyFilter(bitmap, FilterTools.createFilter(type));
    }

    private static int id(ImageEditActivity editor, String name) {
        return editor.getResources().getIdentifier(name, "id", editor.getPackageName());
    }
}
