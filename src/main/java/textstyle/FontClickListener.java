package textstyle;

import com.norbera.autocutout.Activity.ImageEditActivity;

// SKELETON: issue 3 writes the body.
public class FontClickListener {
    private final ImageEditActivity activity;

    public FontClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    public void onFontClick(int position) {
        activity.applyTextStyle(position);
    }
}
