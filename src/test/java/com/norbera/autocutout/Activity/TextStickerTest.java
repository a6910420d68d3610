/*
 * Tests text stickers in the editor's stickerView. A @Before step clicks textIcon to add the
 * default sticker and records its centre. Tests then send one- and two-pointer MotionEvents there,
 * click entries in the colour, style, shadow and neon lists, and answer the text dialog. Results
 * are read from the sticker's fields and paint, the adapters' selectedPosition values, the
 * editor's lastStickerCenter and stickerRotation, and pixels of views drawn into bitmaps. The
 * touch helpers pass explicit event times, which decide whether two taps count as a double tap.
 */
package com.norbera.autocutout.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import textsticker.TextSticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private ImageEditActivity editor;
    private TextSticker sticker;
    /**
     * cx and cy hold the centre of the default sticker's bounds before any test moves it; most
     * touches aim there.
     */
    private float cx;
    private float cy;

    @Before
    public void addDefaultSticker() throws Exception {
        editor = Editor.open(Editor.subject());
        editor.textIcon.performClick();
        // Idle so the sticker added by the click is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        sticker = (TextSticker) editor.stickerView.getCurrentSticker();
        cx = sticker.getBounds().centerX();
        cy = sticker.getBounds().centerY();
    }

    @Test
    public void textIconOpensPanelAndAddsDefaultStickerEachTime() {
        assertEquals(View.VISIBLE, editor.textOptions.getVisibility());
        assertEquals("Double taps to edit !", sticker.text);
        assertEquals(10, sticker.fontIndex);
        // The bounds are wider than the measured text, which leaves a margin around it.
        assertTrue(sticker.getBounds().width() > sticker.textPaint.measureText(sticker.text));
        int[] at = new int[2];
        editor.stickerView.getLocationInWindow(at);
        // Reads the whole window one pixel inside the sticker view's left edge, at the sticker's
        // centre height, where a near-black backdrop is expected.
        int backdrop = drawn(editor.getWindow().getDecorView()).getPixel(at[0] + 1, at[1] + (int) cy);
        assertTrue(Color.luminance(backdrop) < 0.1);
        // The default sticker is centred in stickerView to within one pixel.
        assertEquals(editor.stickerView.getWidth() / 2f, cx, 1);
        assertEquals(editor.stickerView.getHeight() / 2f, cy, 1);
        // A second click adds another sticker, which becomes the current one.
        editor.textIcon.performClick();
        assertEquals(2, editor.stickerView.getStickerCount());
        assertNotEquals(sticker, editor.stickerView.getCurrentSticker());
    }

    @Test
    public void doubleTapOpensTextDialogWhoseOkSetsTextAndCancelKeepsIt() {
        // DOWNs at 0 and 1000 are too far apart to count as a double tap, so no dialog opens; the
        // DOWN at 1200, 200 after the one before, opens it.
        tap(0);
        tap(1000);
        assertNull(ShadowDialog.getLatestDialog());
        tap(1200);
        float width = sticker.getBounds().width();
        // OK sets the text, and the shorter text narrows the bounds while their centre stays put.
        answer("Hi", R.id.btn_yes);
        assertEquals("Hi", sticker.text);
        assertTrue(sticker.getBounds().width() < width);
        assertEquals(cx, sticker.getBounds().centerX(), 1);
        // DOWNs at 3000 and 3100 form another double tap.
        tap(3000);
        tap(3100);
        answer("Other", R.id.btn_no);
        assertEquals("Hi", sticker.text);
        // Once the sticker is deselected, a dialog opened directly applies its text to no sticker.
        editor.stickerView.clearSelection(true);
        editor.showTextDialog();
        answer("Lost", R.id.btn_yes);
        assertEquals("Hi", sticker.text);
    }

    @Test
    public void listPicksAndAlignmentChangeTheSelectedSticker() {
        // Each pick writes its index into the sticker and into the adapter's selectedPosition, and
        // the two string checks compare the two sets of values.
        pick(editor.textColorRecycler, 3);
        assertEquals(editor.getColor(R.color.ts_red), sticker.textPaint.getColor());
        float width = sticker.getWidth();
        pick(editor.textStyleRecycler, 2);
        // A different typeface changes the width by more than one pixel.
        assertNotEquals(width, sticker.getWidth(), 1);
        pick(editor.shadowRecycler, 2);
        assertEquals(editor.getColor(R.color.ts_white), sticker.textPaint.getShadowLayerColor());
        assertEquals(1f, sticker.textPaint.getShadowLayerRadius(), 0);
        // The neon pick replaces the shadow pick's colour and radius, because both set the paint's
        // shadow layer.
        pick(editor.neonRecycler, 4);
        assertEquals(editor.getColor(R.color.ts_pink), sticker.textPaint.getShadowLayerColor());
        assertEquals(8f, sticker.textPaint.getShadowLayerRadius(), 0);
        assertEquals("3 2 2 4", sticker.colorIndex + " " + sticker.fontIndex + " " + sticker.shadowIndex
                + " " + sticker.neonIndex);
        assertEquals("3 2 2 4", selections());
        editor.showTextDialog();
        // Two lines of unequal length make the alignment visible on the shorter second line.
        answer("Wide line\nab", R.id.btn_yes);
        editor.alignLeftButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, sticker.alignment);
        // Left alignment puts the second line's ink more than 20 pixels left of the bounds'
        // centre, and right alignment more than 20 pixels to the right.
        assertTrue(secondLineMiddle() < sticker.getBounds().centerX() - 20);
        editor.alignRightButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.alignment);
        assertTrue(secondLineMiddle() > sticker.getBounds().centerX() + 20);
        editor.alignCenterButton.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.alignment);
    }

    @Test
    public void withNoSelectionPicksChangeNothingAndTouchReselectsTheStickersEntries() {
        // With the sticker deselected, the picks below only move the lists' markers.
        editor.stickerView.clearSelection(true);
        int color = sticker.textPaint.getColor();
        pick(editor.textColorRecycler, 1);
        pick(editor.textStyleRecycler, 1);
        pick(editor.shadowRecycler, 1);
        pick(editor.neonRecycler, 1);
        editor.alignLeftButton.performClick();
        assertEquals(color, sticker.textPaint.getColor());
        // A shadow layer colour of 0 means no shadow was ever set.
        assertEquals(0, sticker.textPaint.getShadowLayerColor());
        assertEquals(Layout.Alignment.ALIGN_CENTER, sticker.alignment);
        assertEquals("1 1 1 1", selections());
        assertTrue(touch(MotionEvent.ACTION_DOWN, 0, cx, cy));
        assertSame(sticker, editor.stickerView.getCurrentSticker());
        // Touching the sticker selects it and resets the lists to its own values: colour 0, font
        // 10, and -1 for no shadow and no neon.
        assertEquals("0 10 -1 -1", selections());
    }

    @Test
    public void dragMovesStickerAndTouchOffStickersIsNotTaken() {
        touch(MotionEvent.ACTION_DOWN, 0, cx, cy);
        // The sticker follows the finger's offset of (30, 40), and the editor records the new
        // centre.
        touch(MotionEvent.ACTION_MOVE, 50, cx + 30, cy + 40);
        touch(MotionEvent.ACTION_UP, 100, cx + 30, cy + 40);
        RectF moved = sticker.getBounds();
        assertEquals(cx + 30, moved.centerX(), 0.01);
        assertEquals(cy + 40, moved.centerY(), 0.01);
        assertEquals(moved.centerX(), editor.lastStickerCenter.x, 0.01);
        assertEquals(moved.centerY(), editor.lastStickerCenter.y, 0.01);
        // A DOWN near the top edge, away from every sticker, returns false, so the view does not
        // take the event.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 200, cx, 2));
    }

    @Test
    public void twoFingersZoomAndRotateAboutTheirMidpoint() {
        float height = sticker.getHeight();
        // The fingers start 40 apart on a horizontal line and end 80 apart on a vertical one; the
        // span doubles and the line turns 90 degrees, while the midpoint stays at the centre.
        touch(MotionEvent.ACTION_DOWN, 0, cx - 20, cy);
        touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10,
                cx - 20, cy, cx + 20, cy);
        touch2(MotionEvent.ACTION_MOVE, 50, cx, cy - 40, cx, cy + 40);
        touch2(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60,
                cx, cy - 40, cx, cy + 40);
        touch(MotionEvent.ACTION_UP, 70, cx, cy - 40);
        assertEquals(90, editor.stickerRotation, 0.01);
        // After a quarter turn, the width of the bounds comes from the old height, doubled.
        assertEquals(2 * height, sticker.getBounds().width(), 0.01);
        assertEquals(cx, editor.lastStickerCenter.x, 0.01);
    }

    @Test
    public void deleteHandleRemovesStickerAndHiddenIconsAreNeitherDrawnNorTouchable() {
        RectF bounds = sticker.getBounds();
        // The delete handle is drawn red just left of the bounds' top-left corner.
        assertEquals(Color.RED, drawn(editor.stickerView).getPixel((int) bounds.left - 7, (int) bounds.top));
        editor.stickerView.hideIcons();
        // After hideIcons, the same pixel is fully transparent and a DOWN there is not taken.
        assertEquals(0, drawn(editor.stickerView).getPixel((int) bounds.left - 7, (int) bounds.top));
        assertFalse(touch(MotionEvent.ACTION_DOWN, 0, bounds.left - 7, bounds.top));
        editor.stickerView.showIcons();
        // With the icons shown again, DOWN and UP on the handle remove the only sticker and leave
        // none current.
        touch(MotionEvent.ACTION_DOWN, 100, bounds.left - 7, bounds.top);
        touch(MotionEvent.ACTION_UP, 150, bounds.left - 7, bounds.top);
        assertEquals(0, editor.stickerView.getStickerCount());
        assertNull(editor.stickerView.getCurrentSticker());
    }

    private static Bitmap drawn(View view) {
        // The view is drawn into a fresh transparent bitmap of the same size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The middle of the ink drawn below the sticker's first line, inside its border. */
    private float secondLineMiddle() {
        Bitmap bitmap = drawn(editor.stickerView);
        RectF b = sticker.getBounds();
        // left starts at the right edge and right at the left edge, so any ink found replaces
        // both; if none is found, the result is the bounds' centre.
        float left = b.right;
        float right = b.left;
        // Rows start 10 below the centre, which skips the first line, and 3 pixels are kept off
        // each border so the frame is not counted as ink.
        for (int y = (int) b.centerY() + 10; y < b.bottom - 3; y++) {
            for (int x = (int) b.left + 3; x < b.right - 3; x++) {
                // Only pixels more than half opaque count, which skips faint edge pixels.
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        return (left + right) / 2;
    }

    private String selections() {
        // Joins the colour, style, shadow and neon positions with spaces, in that order.
        return editor.textColorAdapter.selectedPosition + " " + editor.textStyleAdapter.selectedPosition + " "
                + editor.shadowColorAdapter.selectedPosition + " " + editor.neonColorAdapter.selectedPosition;
    }

    private void pick(RecyclerView list, int position) {
        // Idle so the list has bound its view holders; findViewHolderForAdapterPosition returns
        // null for a position that is not bound.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void answer(String text, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Both buttons must be laid out at least 40 pixels tall.
        assertTrue(dialog.findViewById(R.id.btn_no).getHeight() >= 40);
        assertTrue(dialog.findViewById(R.id.btn_yes).getHeight() >= 40);
        ((EditText) dialog.findViewById(R.id.edtQuote)).setText(text);
        dialog.findViewById(button).performClick();
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private void tap(long time) {
        touch(MotionEvent.ACTION_DOWN, time, cx, cy);
        // An UP 50 after the DOWN, at the same point, makes one short tap.
        touch(MotionEvent.ACTION_UP, time + 50, cx, cy);
    }

    private boolean touch(int action, long time, float x, float y) {
        // A single-pointer event in the sticker view's own coordinates, with downTime 0.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        return editor.stickerView.dispatchTouchEvent(event);
    }

    private void touch2(int action, long time, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The pointer ids are 0 and 1, so index 1 in a POINTER_DOWN or POINTER_UP refers to the
        // second pair.
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
