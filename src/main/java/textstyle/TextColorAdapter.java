package textstyle;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/** The text colour list: the same round swatches as the shadow list, with its own listener. */
public class TextColorAdapter extends ShadowColorAdapter {

    public interface OnTextColorClickListener {
        void onTextColorClick(View view, int position);
    }

    public TextColorAdapter(ArrayList<ColorItem> items, Context context, final OnTextColorClickListener listener) {
        // Forwards picks to the text colour listener; selection, highlight and swatches all come
        // from ShadowColorAdapter.
        super(items, context, new OnColorSelectedListener() {
            @Override
            public void onColorSelected(View view, int position) {
                listener.onTextColorClick(view, position);
            }
        });
    }
}
