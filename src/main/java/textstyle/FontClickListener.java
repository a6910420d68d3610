package textstyle;

import com.norbera.autocutout.Activity.ImageEditActivity;

/** Passes a pick in the font list on to the editor, which applies that font to the sticker. */
public class FontClickListener {
    private final ImageEditActivity activity;

    public FontClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    /**
     * position is the font list index, handed to applyTextStyle unchanged.
     */
    public void onFontClick(int position) {
        activity.applyTextStyle(position);
    }
}
