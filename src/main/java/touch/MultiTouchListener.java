package touch;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: issue 4 writes the body.
public class MultiTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
