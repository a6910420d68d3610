/*
 * The list order of stickers is the draw order, and read backwards it is the hit-test order, so
 * the last sticker added lies on top. A gesture runs through the mode field, which is set on the
 * first finger down and read by every later event. A drag or zoom rebuilds the matrix from the
 * copy taken at gesture start rather than adding up small changes. A listener must be set before
 * addSticker or any touch, because it is called with no null check.
 */
package com.norbera.autocutout.textdemonew.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import textsticker.Sticker;

/**
 * Layer over the picture that holds and draws text stickers. The current sticker gets a border
 * and a delete handle at its first corner. One finger on a sticker selects and drags it, two
 * fingers zoom and rotate it, a tap clicks it and a second quick tap double-taps it. A touch
 * that starts on no sticker is not taken, so it reaches the views below.
 */
public class StickerViewText extends View {
    /**
     * These are the values of mode. NONE also means the gesture was not taken or has already
     * ended.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int DELETE = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    /**
     * While this is false, no frame is drawn and the delete handle cannot be hit.
     */
    private boolean iconsShown = true;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This one radius is both the drawn size and the hit radius of the handle: 12 dp, which is 36
     * px at density 3.0.
     */
    private final float handleRadius;
    /**
     * Movement in pixels from the down point, below which a touch still counts as a tap.
     */
    private final int touchSlop;

    private int mode = NONE;
    /**
     * Once set, this stays true for the rest of the gesture, even if the finger comes back.
     */
    private boolean moved;
    private float downX;
    private float downY;
    /**
     * The finger distance and angle when zoom began; each move is measured against them.
     */
    private float startDistance;
    private float startAngle;
    /**
     * The midpoint of the two fingers at zoom start, the fixed pivot for scale and rotation.
     */
    private float midX;
    private float midY;
    /**
     * The sticker's matrix at gesture start. Each move resets the matrix to this copy and then
     * applies the whole change since start.
     */
    private final Matrix startMatrix = new Matrix();
    private Sticker lastTapped;
    private long lastTapTime;

    /** What the editor hears about the stickers under the user's fingers. */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        handlePaint.setStrokeWidth(2 * density);
    }

    /** Centres the sticker in the view and makes it the current one. */
    public void addSticker(Sticker sticker) {
        // setTranslate replaces the whole matrix, so any earlier scale or turn is dropped. A 400 x
        // 100 sticker in a 1080 x 1920 view gets its top-left at 340, 910.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void clearSelection(boolean redraw) {
        currentSticker = null;
        if (redraw) {
            invalidate();
        }
    }

    public void refresh() {
        invalidate();
    }

    /** Leaves the border and delete handle out of drawings, for example while saving. */
    public void hideIcons() {
        iconsShown = false;
        invalidate();
    }

    public void showIcons() {
        iconsShown = true;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The stickers are drawn first, so the frame lies above all of them.
        if (currentSticker == null || !iconsShown) {
            return;
        }
        drawFrame(canvas, currentSticker.getCorners(), handleRadius, handlePaint);
    }

    /** Draws a white border through the four corners and the delete handle at the first one. */
    public static void drawFrame(Canvas canvas, float[] c, float handleRadius, Paint paint) {
        paint.setColor(Color.WHITE);
        // The corners are four x,y pairs. At i = 6, (i + 2) % 8 wraps to 0, so the last edge runs
        // from the fourth corner back to the first.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], handleRadius, paint);
        paint.setColor(Color.WHITE);
        // The cross arms reach half the radius from the corner: with a 36 px radius, the X spans
        // 18 px each way.
        float arm = handleRadius / 2;
        canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, paint);
        canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, paint);
    }

    private boolean onDeleteHandle(float x, float y) {
        if (currentSticker == null || !iconsShown) {
            return false;
        }
        float[] c = currentSticker.getCorners();
        return Math.hypot(x - c[0], y - c[1]) <= handleRadius;
    }

    /** The topmost sticker under x,y, or null. */
    private Sticker findSticker(float x, float y) {
        // Searching from the end finds the topmost sticker first where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is checked before any sticker, so it wins even where another sticker
                // lies under it.
                if (onDeleteHandle(x, y)) {
                    mode = DELETE;
                    return true;
                }
                Sticker touched = findSticker(x, y);
                if (touched == null) {
                    mode = NONE;
                    // Returning false on down means no other event of this gesture comes to this
                    // view.
                    return false;
                }
                currentSticker = touched;
                mode = DRAG;
                moved = false;
                downX = x;
                downY = y;
                startMatrix.set(touched.matrix);
                listener.onStickerTouchedDown(touched);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts a zoom. A third finger changes
                // nothing, and the zoom keeps using pointers 0 and 1.
                if (mode == DRAG && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    // The copy is taken again here, so the zoom builds on any drag already done.
                    startMatrix.set(currentSticker.matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // With a slop of 24 px, a finger 30 px from the down point marks the touch as
                    // moved.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                    if (moved) {
                        currentSticker.matrix.set(startMatrix);
                        currentSticker.matrix.postTranslate(x - downX, y - downY);
                    }
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // The scale is the current finger distance over the starting one: 200 px
                    // growing to 300 px gives 1.5. The turn is the change in angle of the line
                    // from finger 0 to finger 1.
                    float scale = distance(event) / startDistance;
                    currentSticker.matrix.set(startMatrix);
                    currentSticker.matrix.postScale(scale, scale, midX, midY);
                    currentSticker.matrix.postRotate(angle(event) - startAngle, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Once mode is NONE, the remaining finger's moves do nothing and its final up
                // fires neither a drag end nor a tap.
                if (mode == ZOOM) {
                    // The sticker stays as the two fingers left it; the last finger moves nothing.
                    mode = NONE;
                    listener.onStickerZoomFinished(currentSticker);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A delete needs both down and up on the handle, so lifting the finger elsewhere
                // cancels it.
                if (mode == DELETE && onDeleteHandle(x, y)) {
                    Sticker deleted = currentSticker;
                    stickers.remove(deleted);
                    currentSticker = null;
                    listener.onStickerDeleted(deleted);
                } else if (mode == DRAG && moved) {
                    listener.onStickerDragFinished(currentSticker);
                } else if (mode == DRAG) {
                    // A drag that never passed the slop is a tap.
                    tapped(currentSticker, event.getEventTime());
                }
                mode = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** A second tap on the same sticker within the double-tap timeout is a double tap. */
    private void tapped(Sticker sticker, long time) {
        // With a 300 ms timeout, taps at 1000 and 1250 ms on the same sticker make a double tap.
        // Clearing lastTapped makes a third tap at 1400 ms a plain click. The first tap of a pair
        // still reports a click.
        if (sticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapped = null;
            listener.onStickerDoubleTapped(sticker);
        } else {
            lastTapped = sticker;
            lastTapTime = time;
            listener.onStickerClicked(sticker);
        }
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        // atan2 gives -180..180 degrees. Crossing the ±180 line makes the difference jump by 360,
        // which is the same turn.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
