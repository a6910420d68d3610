/*
 * Drives the editor's effect and background panels under Robolectric. Each test opens an editor on
 * a subject from Editor that has two changed pixels, clicks views by id or taps RecyclerView
 * children with synthetic touches, then reads the bitmaps shown in ImageViews. Texture and blend
 * taps are checked by the size and pixel colours of the magic and main images, and background
 * picks by the preview. The gallery pick is checked by the request the activity starts for a
 * result and by how the preview answers each result code. The last test walks a fixed click
 * sequence and checks which layout is visible after each click.
 */
package com.norbera.autocutout.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /** The editor with a hole at (45, 30) and a half-transparent pixel at (46, 30) in the subject. */
    private static ImageEditActivity open() throws Exception {
        Bitmap subject = Editor.subject();
        // One pixel is cleared fully and its right neighbour is given alpha 128, so the tests can
        // check that both a hole and partial transparency survive the effects.
        subject.setPixel(50, 40, Color.TRANSPARENT);
        subject.setPixel(51, 40, Color.argb(128, 255, 0, 0));
        return Editor.open(subject);
    }

    private static Bitmap bitmap(View view) {
        // Any drawable other than a BitmapDrawable fails the cast, and a null drawable throws when
        // getBitmap is called, so a null result here means the ImageView holds a BitmapDrawable
        // without a bitmap.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    /** Taps the list's child at index with a DOWN and an UP at its centre; returns the child. */
    private static View tap(RecyclerView list, int index) {
        // Idling first runs any pending layout, so that getChildAt finds a laid-out child.
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getChildAt(index);
        // The point is in the list's own space, because getX and getY give the child's place in
        // its parent; for example, a 100 by 40 child at (0, 40) is hit at (50, 60).
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        // A DOWN and an UP 50 ms later at the same point, with no move between them, make a tap
        // rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click when it handles UP, so idling again runs that click and any work it
        // posts before the caller reads results.
        shadowOf(Looper.getMainLooper()).idle();
        return child;
    }

    @Test
    public void textureTapFillsSubjectShapeAndNoFilterClearsIt() throws Exception {
        ImageEditActivity editor = open();
        // Clicking effect and then blend_filter_2 follows the same path the last test checks,
        // which ends on layout_option_artist.
        editor.findViewById(R.id.effect).performClick();
        editor.findViewById(R.id.blend_filter_2).performClick();
        // Position 1 loads aaaaa3; its thumbnail must show the same texture.
        int texture = bitmap(tap(editor.textureRecycler, 1)).getPixel(0, 0);
        // The result keeps the subject's 90 by 60 size, is the texture where the subject is
        // opaque, and stays transparent in the hole.
        Bitmap magic = bitmap(editor.magicImage);
        assertEquals(90, magic.getWidth());
        assertEquals(60, magic.getHeight());
        assertEquals(0xff35b211, texture);
        assertEquals(texture, magic.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, magic.getPixel(45, 30));

        // Choosing no filter empties the magic image and puts back the same originalBitmap
        // instance, which assertSame checks by identity.
        editor.noFilterIcon.performClick();
        assertNull(bitmap(editor.magicImage));
        assertSame(editor.originalBitmap, bitmap(editor.mainImage));
    }

    @Test
    public void blendTapBlendsSubjectIntoImage() throws Exception {
        ImageEditActivity editor = open();
        editor.findViewById(R.id.effect).performClick();
        editor.blendFilter1Layout.performClick();
        // blend_filter_1 hides its own layout and shows the blend options in its place.
        assertEquals(View.GONE, editor.blendFilter1Layout.getVisibility());
        assertEquals(View.VISIBLE, editor.blendOptions.getVisibility());
        // The first blend entry is a TextView labelled Multiply, and tapping it replaces the main
        // image with the blended result.
        assertEquals("Multiply", ((TextView) tap(editor.blendRecycler, 0)).getText().toString());
        Bitmap blended = bitmap(editor.mainImage);
        assertEquals(90, blended.getWidth());
        assertEquals(60, blended.getHeight());
        // Red multiplied by the texture aaaaa6, #B2A311.
        assertEquals(Color.rgb(0xb2, 0, 0), blended.getPixel(0, 0));
        // Blending keeps the subject's alpha: the half-transparent pixel stays at 128 and the hole
        // stays fully transparent.
        assertEquals(128, Color.alpha(blended.getPixel(46, 30)));
        assertEquals(Color.TRANSPARENT, blended.getPixel(45, 30));
    }

    @Test
    public void backgroundThumbnailSetsBackImage() throws Exception {
        ImageEditActivity editor = open();
        editor.backgroundIcon.performClick();
        // Index 2 is the third visible child of the background list.
        tap(editor.backgroundRecycler, 2);
        assertEquals(0xff9dcbf2, bitmap(editor.backgroundPreview).getPixel(0, 0)); // xbg3
    }

    @Test
    public void galleryPickSetsBackImageAndCancelKeepsIt() throws Exception {
        ImageEditActivity editor = open();
        editor.backgroundIcon.performClick();
        // bg_gallery does not change the preview; it starts a GET_CONTENT request for any image
        // type with request code 201.
        editor.findViewById(R.id.bg_gallery).performClick();
        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.IntentForResult ask = shadow.getNextStartedActivityForResult();
        assertEquals(201, ask.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        assertEquals("image/*", ask.intent.getType());

        // A cancelled result with no data leaves the preview without any drawable.
        shadow.receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(editor.backgroundPreview.getDrawable());
        Bitmap blue = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // The picked data is a file Uri for the 4 by 4 blue bitmap that Editor.png writes, and the
        // OK result must decode it into the preview.
        Intent picked = new Intent().setData(Uri.fromFile(Editor.png(blue)));
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, picked);
        assertEquals(Color.BLUE, bitmap(editor.backgroundPreview).getPixel(0, 0));
    }

    @Test
    public void hideIconsBringBackPreviousPanel() throws Exception {
        ImageEditActivity editor = open();
        // Each pair is a view to click and a layout that must be visible after that click. Every
        // img_gone_ click returns to layout_option_background, while img_gone_background and
        // bg_gone_background return to linear.
        int[][] steps = {{R.id.effect, R.id.layout_option_background},
                {R.id.blend_filter_1, R.id.layout_option_blend}, {R.id.img_gone_blend, R.id.layout_option_background},
                {R.id.blend_filter_2, R.id.layout_option_artist}, {R.id.img_gone_artist, R.id.layout_option_background},
                {R.id.blend_filter_3, R.id.layout_colorfilter}, {R.id.img_gone_colorfilter, R.id.layout_option_background},
                {R.id.img_gone_background, R.id.linear},
                {R.id.background, R.id.bg_background}, {R.id.bg_gone_background, R.id.linear}};
        // All clicks run in turn on one editor, so each step starts from the panel the step before
        // left showing.
        for (int[] step : steps) {
            editor.findViewById(step[0]).performClick();
            assertEquals(View.VISIBLE, editor.findViewById(step[1]).getVisibility());
        }
    }
}
