package textsticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Something drawn on a StickerViewText: content of getWidth() x getHeight() placed on the view
 * by its own matrix, which holds its position, scale and rotation.
 */
public abstract class Sticker {
    /** Set by the editor once the sticker has been touched or zoomed. */
    public boolean touched;
    public final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content at 0,0; the caller has already applied the matrix. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        // Save and restore keep this sticker's matrix off the canvas for whatever is drawn next.
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The content rectangle mapped through the matrix: the upright box around the sticker. */
    public RectF getBounds() {
        // When the sticker is rotated, this box is bigger than the sticker; use contains or
        // getCorners for its real outline.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** The four corners on the view, clockwise from the top-left of the content. */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    /** Rotation in degrees, -180..180, read from the matrix. */
    public float getRotationAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        // With scale s and angle a, MSCALE_X is s*cos(a) and MSKEW_Y is s*sin(a), so the scale
        // cancels.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    /** Whether the view point x,y falls on the sticker, rotation included. */
    public boolean contains(float x, float y) {
        // Maps the point back into content coordinates, where the sticker is a plain rectangle.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
