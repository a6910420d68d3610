package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norbera.autocutout.Activity.ImageEditActivity;
import com.norbera.autocutout.textdemonew.stickerview.StickerViewText;

/**
 * An image sticker laid over the editor's frame. The view fills its parent but draws and takes
 * touches only on its picture: one finger moves it, two fingers zoom and rotate it. In edit mode
 * a border and a delete handle (at the picture's top-left corner) are drawn around it; a touch
 * on the handle removes the view from its parent. A touch on the picture puts it into edit and
 * takes the other stickers of its parent out of edit.
 */
public class StickerImageView extends View {
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    /** Centre, spread and angle (degrees) of the fingers at the last touch event. */
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;

    public interface OperationListener {
    }

    public StickerImageView(Context context) {
        super(context);
        // 12dp, so the handle looks the same on every screen; the stroke is a sixth of that, 2dp.
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 6);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** On the first layout, centres the picture with its longer side a third of the smaller side of the view. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout places the picture, so later size changes keep the user's edits;
        // the bitmap must be set by then. A 900x1200 view and a 600x300 picture give scale 0.5: a
        // 300x150 picture at 300,525.
        if (oldw == 0) {
            float scale = Math.min(w, h) / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
    }

    /** The picture's corners on the view, clockwise from its top-left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            StickerViewText.drawFrame(canvas, corners(), handleRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float[] c = corners();
            // Tested before the picture hit test, since the handle reaches outside the picture.
            if (inEdit && Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= handleRadius) {
                ((ViewGroup) getParent()).removeView(this);
                return true;
            }
            // The hit test runs in picture coordinates, so rotation counts. Returning false on the
            // down event leaves the whole gesture to the views below.
            float[] p = {event.getX(), event.getY()};
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            inverse.mapPoints(p);
            if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
                return false;
            }
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof StickerImageView) {
                    ((StickerImageView) parent.getChildAt(i)).setInEdit(false);
                }
            }
            setInEdit(true);
            // The editor takes this sticker out of edit again on a frame touch and on Save.
            ImageEditActivity.staticStickerView = this;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Previous values, kept because remember overwrites the fields.
            float x = lastX;
            float y = lastY;
            float distance = lastDistance;
            float angle = lastAngle;
            // With two fingers, scales by the spread ratio (100px to 150px is 1.5) and rotates by
            // the angle change, both about the previous centre. The centre's move is then applied
            // as a translation, with one finger or two.
            if (remember(event, -1)) {
                matrix.postScale(lastDistance / distance, lastDistance / distance, x, y);
                matrix.postRotate(lastAngle - angle, x, y);
            }
            matrix.postTranslate(lastX - x, lastY - y);
            invalidate();
        } else {
            // Other actions only re-anchor on the fingers still down, so a finger joining or
            // leaving does not make the sticker jump.
            remember(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        }
        return true;
    }

    /**
     * Records the centre, spread and angle of the first two fingers left down, passing over the
     * one at index skip (the finger being lifted). Returns whether two fingers were found.
     */
    private boolean remember(MotionEvent event, int skip) {
        // Skip -1 or 2 gives fingers 0 and 1, skip 0 gives 1 and 2, and skip 1 gives 0 and 2.
        int a = skip == 0 ? 1 : 0;
        int b = skip == a + 1 ? a + 2 : a + 1;
        if (b >= event.getPointerCount()) {
            lastX = event.getX(a);
            lastY = event.getY(a);
            return false;
        }
        float dx = event.getX(b) - event.getX(a);
        float dy = event.getY(b) - event.getY(a);
        lastX = event.getX(a) + dx / 2;
        lastY = event.getY(a) + dy / 2;
        lastDistance = (float) Math.hypot(dx, dy);
        lastAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        return true;
    }
}
