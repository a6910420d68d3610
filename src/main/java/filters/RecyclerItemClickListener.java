/*
 * Turns a tap on a RecyclerView row into a callback with that row's view and adapter position.
 * Each event the list offers for interception is matched to the child under it and then fed to a
 * gesture detector. When the detector reports a finished tap, the callback runs and the event is
 * consumed; otherwise the list keeps handling it.
 */
package filters;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a RecyclerView item with the item's view and adapter position. Scrolls and
 * other gestures pass through to the list.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final OnItemClickListener listener;
    /**
     * Its listener returns true from onSingleTapUp, so onTouchEvent reports true on the lift that
     * ends a tap.
     */
    private final GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Because of the short-circuit, events over no child never reach the detector.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            // The position is RecyclerView.NO_POSITION (-1) when the child has no adapter position
            // at that moment.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
