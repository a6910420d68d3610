package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the cut-out frame: one finger moves the frame, and everything in it, by
 * translation; two fingers scale it about its centre. Touches come in the frame's own
 * coordinates, which move with it, so each step puts the anchored point back under the finger.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /** Where the moving finger is anchored, and the spread of two fingers, in frame coordinates. */
    private float anchorX;
    private float anchorY;
    private float anchorDistance;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchorX = event.getX();
                anchorY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                anchorDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left down becomes the anchor, so the frame does not jump.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                anchorX = event.getX(left);
                anchorY = event.getY(left);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    // Frame units shrink with the frame, so the move is scaled: at scale 2 a
                    // 10-unit move is 20 in the parent. The anchor stays where it is, as the frame
                    // now follows the finger.
                    view.setTranslationX(view.getTranslationX() + view.getScaleX() * (event.getX() - anchorX));
                    view.setTranslationY(view.getTranslationY() + view.getScaleY() * (event.getY() - anchorY));
                } else {
                    // The spread is measured in frame units, so after the new scale it reads
                    // anchorDistance again. At scale 1, 150 against 100 gives 1.5, and afterwards
                    // the spread measures 100.
                    float scale = view.getScaleX() * distance(event) / anchorDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
