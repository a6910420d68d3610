package com.norbera.autocutout.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static colorfilter.ColorFilterGenerator.adjustColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorAdjustTest {
    private static final int PIXEL = Color.rgb(160, 100, 60);

    @Test
    public void labelShowsOnlyItsSliderAndHighlightsIt() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        editor.adjustIcon.performClick();
        assertEquals(View.VISIBLE, editor.adjustLayout.getVisibility());
        TextView[] labels = {editor.brightnessLabel, editor.contrastLabel, editor.hueLabel, editor.saturationLabel};
        SeekBar[] bars = {editor.brightnessSeekBar, editor.contrastSeekBar, editor.hueSeekBar, editor.saturationSeekBar};
        int accent = editor.getResources().getColor(R.color.colorAccent);
        int primary = editor.getResources().getColor(R.color.colorPrimary);
        for (int i = 0; i < 4; i++) {
            labels[i].performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, bars[j].getVisibility());
                assertEquals(i == j ? accent : primary, labels[j].getCurrentTextColor());
            }
        }
    }

    @Test
    public void slidersMoveAPixelTheRightWayKeepTheValueAndCentreIsNeutral() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        int c = slide(editor, editor.brightnessLabel, editor.brightnessSeekBar, 80);
        assertTrue(Color.red(c) > 160 && Color.green(c) > 100 && Color.blue(c) > 60);
        assertEquals(80, editor.brightnessProgress);

        c = slide(editor, editor.contrastLabel, editor.contrastSeekBar, 90);
        assertTrue(Color.red(c) > 160 && Color.blue(c) < 60);
        assertEquals(90, editor.contrastProgress);

        c = slide(editor, editor.saturationLabel, editor.saturationSeekBar, 10);
        assertTrue(Color.red(c) - Color.blue(c) < 50);
        assertEquals(10, editor.saturationProgress);

        c = slide(editor, editor.hueLabel, editor.hueSeekBar, 80);
        float turned = hue(c) - hue(PIXEL);
        assertTrue("hue turned by " + turned, turned > 20 && turned < 40);
        assertEquals(80, editor.hueProgress);
    }

    @Test
    public void adjustColorRules() {
        int grey = through(adjustColor(0, 0, -50, 0), PIXEL);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.red(grey), Color.blue(grey), 1);
        assertNear(Color.GREEN, through(adjustColor(0, 0, 0, 120), Color.RED));
        assertNear(Color.GRAY, through(adjustColor(0, 0, 0, 77), Color.GRAY));
        assertNear(Color.rgb(128, 128, 128), through(adjustColor(0, -100, 0, 0), PIXEL));
    }

    /** Taps the label, drags its slider to progress, ends the drag and checks the centre. */
    private static int slide(ImageEditActivity editor, TextView label, SeekBar bar, int progress) {
        label.performClick();
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        int moved = through(editor.mainImage.getColorFilter(), PIXEL);
        bar.setProgress(50);
        assertNear(PIXEL, through(editor.mainImage.getColorFilter(), PIXEL));
        return moved;
    }

    private static int through(ColorFilter filter, int colour) {
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.eraseColor(colour);
        Bitmap target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(filter);
        new Canvas(target).drawBitmap(source, 0, 0, paint);
        return target.getPixel(0, 0);
    }

    private static float hue(int colour) {
        float[] hsv = new float[3];
        Color.colorToHSV(colour, hsv);
        return hsv[0];
    }

    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }
}
