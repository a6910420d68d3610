/*
 * Tests image stickers and the cut-out's touch handling by sending synthetic touches to the
 * editor's mainFrame. pickTwo opens the sticker dialog and adds two stickers from its grid. corner
 * computes where a sticker's picture is first placed, and drawn renders a view to a bitmap to tell
 * whether a point carries ink, which is how positions, borders and handles are checked. The tests
 * drag, pinch and tap delete handles, save the frame and inspect border and handle pixels, and
 * check the cut-out's translation and scale on touchFrame.
 */
package com.norbera.autocutout.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.GridView;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import common.ImageHolder;
import sticker.StickerImageView;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageStickerTest {
    /**
     * Set by pickTwo or by the test itself; the touch helpers dispatch to its mainFrame.
     */
    private ImageEditActivity editor;

    /** Opens the editor, picks grid items 0 and 1 and returns the two stickers in order. */
    private StickerImageView[] pickTwo() throws Exception {
        editor = Editor.open(Editor.subject());
        editor.stickerIcon.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridview);
        // The dialog's grid must list one entry for each sticker resource id.
        assertEquals(editor.stickerResIds.size(), grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Positions 0 and 1 are clicked in that order, and the later pick is the one left in
            // edit as currentStickerView.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // Idle so that anything the clicks posted has run before the frame's children are read.
        shadowOf(Looper.getMainLooper()).idle();
        int n = editor.mainFrame.getChildCount();
        // The two newest children of mainFrame are the stickers, in the order they were picked.
        return new StickerImageView[]{(StickerImageView) editor.mainFrame.getChildAt(n - 2),
                (StickerImageView) editor.mainFrame.getChildAt(n - 1)};
    }

    /** Picks two stickers and drags the second from the centre a picture's width to the right. */
    private StickerImageView[] pickTwoAndDragSecondAside() throws Exception {
        StickerImageView[] s = pickTwo();
        float[] c = corner(s[1]);
        // Starts from the picture's centre, and the move adds one side length c[2]; with side 100
        // and corner x 250, the finger goes from 300 to 400.
        float y = c[1] + c[2] / 2;
        touch(editor.mainFrame, ACTION_DOWN, c[0] + c[2] / 2, y);
        touch(editor.mainFrame, ACTION_MOVE, c[0] + c[2] * 3 / 2, y);
        touch(editor.mainFrame, ACTION_UP, c[0] + c[2] * 3 / 2, y);
        return s;
    }

    /** The picture's top-left corner as first placed: a square a third of the smaller side, centred. */
    private static float[] corner(View v) {
        // For example, a 300 by 600 view gives side 100 and corner (100, 250).
        float side = Math.min(v.getWidth(), v.getHeight()) / 3f;
        return new float[]{(v.getWidth() - side) / 2, (v.getHeight() - side) / 2, side};
    }

    private static boolean drawn(View v, float x, float y) {
        // The fresh bitmap starts transparent, so a pixel with alpha above zero was painted by the
        // view; the point must lie inside the view or getPixel throws.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.alpha(b.getPixel((int) x, (int) y)) > 0;
    }

    private static boolean touch(View v, int action, float... xy) {
        // xy holds one x, y pair per pointer, and each pointer's id is its index, so index 1 in a
        // POINTER_DOWN or POINTER_UP names the second pair.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Both times are 0, pressure and size are 1, and the source is the touchscreen; the return
        // value says whether the view consumed the event.
        return v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void picksAddStickersOneInEditAndFrameTouchEndsEdit() throws Exception {
        StickerImageView[] s = pickTwo();
        float[] c = corner(s[0]);
        // A sticker not in edit has ink at its centre but none at its corner, while the sticker in
        // edit draws something at that corner.
        assertTrue(drawn(s[0], c[0] + c[2] / 2, c[1] + c[2] / 2));
        assertFalse(drawn(s[0], c[0], c[1]));
        assertTrue(drawn(s[1], c[0], c[1]));
        assertSame(s[1], editor.currentStickerView);
        // A DOWN at (1, 1), away from both stickers, is consumed by the frame and takes the second
        // sticker out of edit, so its corner goes blank.
        assertTrue(touch(editor.mainFrame, ACTION_DOWN, 1, 1));
        assertFalse(drawn(s[1], c[0], c[1]));
    }

    @Test
    public void dragMovesPictureAndHandleDeletes() throws Exception {
        StickerImageView[] s = pickTwoAndDragSecondAside();
        View frame = editor.mainFrame;
        float[] c = corner(s[1]);
        float x = c[0] + c[2] / 2;
        float y = c[1] + c[2] / 2;
        // After the drag, the second sticker's old centre is empty and its ink sits one side
        // length to the right.
        assertFalse(drawn(s[1], x, y));
        assertTrue(drawn(s[1], x + c[2], y));
        // The first sticker, uncovered, takes the next touch there and its handle deletes it.
        touch(frame, ACTION_DOWN, x, y);
        assertTrue(drawn(s[0], c[0], c[1]));
        // Removal is seen as the view's parent becoming null.
        touch(frame, ACTION_DOWN, c[0], c[1]);
        assertNull(s[0].getParent());
        assertSame(frame, s[1].getParent());
    }

    @Test
    public void saveAfterTouchingEachStickerIntoEditWritesNoBorderOrHandle() throws Exception {
        StickerImageView[] s = pickTwoAndDragSecondAside();
        View frame = editor.mainFrame;
        float[] c = corner(s[1]);
        float x = c[0] + c[2] / 2;
        float y = c[1] + c[2] / 2;
        touch(frame, ACTION_DOWN, x, y);
        // Touching the first sticker takes the second out of edit, so nothing is drawn at the
        // middle of the second sticker's top edge.
        assertFalse(drawn(s[1], x + c[2] / 2, c[1]));
        touch(frame, ACTION_DOWN, x + c[2], y);
        // The last DOWN lands off every sticker, so no image sticker is in edit when the frame is
        // saved.
        touch(frame, ACTION_DOWN, 1, 1);
        // The xbg3 backdrop gives every checked point a known colour, so any border or handle
        // drawn there would change it.
        editor.backgroundPreview.setImageResource(R.drawable.xbg3);
        // A text sticker is added so that the point beside its bounds is checked too.
        editor.textIcon.performClick();
        RectF text = editor.stickerView.getCurrentSticker().getBounds();
        editor.saveButton.performClick();
        Bitmap saved = BitmapFactory.decodeFile(ImageHolder.path);
        // Inside each delete handle and on each top border, over the blue backdrop of xbg3.
        float[] xy = {c[0] - 9, c[1], c[0] + c[2] / 4, c[1], c[0] + c[2] - 9, c[1],
                c[0] + c[2] * 5 / 4, c[1], text.left - 9, text.top};
        // Each pixel may differ from the backdrop by up to 10 per channel, which absorbs JPEG
        // loss.
        for (int i = 0; i < xy.length; i += 2) {
            int pixel = saved.getPixel((int) xy[i], (int) xy[i + 1]);
            assertEquals(0x9d, Color.red(pixel), 10);
            assertEquals(0xf2, Color.blue(pixel), 10);
        }
    }

    @Test
    public void pinchZoomsAndRotatesSticker() throws Exception {
        StickerImageView s = pickTwo()[1];
        View frame = editor.mainFrame;
        float[] c = corner(s);
        float x = c[0] + c[2] / 2;
        float y = c[1] + c[2] / 2;
        // The fingers start 20 apart on a line pointing right and end 40 apart on a line pointing
        // down, which doubles the size and turns the sticker a quarter clockwise about the same
        // centre.
        touch(frame, ACTION_DOWN, x - 10, y);
        touch(frame, ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 10, y, x + 10, y);
        touch(frame, ACTION_MOVE, x, y - 20, x, y + 20);
        touch(frame, ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y - 20, x, y + 20);
        touch(frame, ACTION_UP, x, y - 20);
        // Twice the size, turned a quarter clockwise: the handle is now at the top-right.
        touch(frame, ACTION_DOWN, c[0], c[1]);
        assertSame(frame, s.getParent());
        // With the side doubled to 2 * c[2] about the same centre, the new handle corner lies at
        // (x + c[2], y - c[2]).
        touch(frame, ACTION_DOWN, x + c[2], y - c[2]);
        assertNull(s.getParent());
    }

    @Test
    public void cutOutMovesWithOneFingerAndScalesWithTwo() throws Exception {
        editor = Editor.open(Editor.subject());
        View m = editor.mainFrame;
        View f = editor.touchFrame;
        // Centre of touchFrame, taken from its layout position and size.
        float x = f.getLeft() + f.getWidth() / 2f;
        float y = f.getTop() + f.getHeight() / 2f;
        touch(m, ACTION_DOWN, x, y);
        // The two moves of (15, 10) add up, so the translation follows the finger's total offset
        // of (30, 20).
        touch(m, ACTION_MOVE, x + 15, y + 10);
        touch(m, ACTION_MOVE, x + 30, y + 20);
        assertEquals(30, f.getTranslationX(), 0.01);
        assertEquals(20, f.getTranslationY(), 0.01);
        // The second finger goes down 20 to the right; spreading the two fingers to 40 apart
        // doubles the scale.
        touch(m, ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x + 30, y + 20, x + 50, y + 20);
        touch(m, ACTION_MOVE, x + 20, y + 20, x + 60, y + 20);
        assertEquals(2, f.getScaleX(), 0.01);
        touch(m, ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                x + 20, y + 20, x + 60, y + 20);
        // After the second finger lifts, the remaining finger moves from x + 20 to x + 25 and the
        // translation grows by that 5 to 35, so a single-finger move is measured from the finger's
        // last position rather than from the first DOWN.
        touch(m, ACTION_MOVE, x + 25, y + 20);
        assertEquals(35, f.getTranslationX(), 0.01);
    }
}
