package textsticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

// SKELETON: issue 3 writes the body.
public abstract class Sticker {
    public boolean touched;
    public final Matrix matrix = new Matrix();

    public RectF getBounds() {
        return new RectF();
    }

    public float getRotationAngle() {
        return 0;
    }

    public abstract void draw(Canvas canvas);
}
