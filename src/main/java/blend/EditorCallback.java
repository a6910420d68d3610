package blend;

import android.content.Context;
import android.graphics.Bitmap;

/** What the blend classes need from the editor that shows their result. */
public interface EditorCallback {
    Context getContext();

    /**
     * The picture every blend starts afresh from.
     */
    Bitmap getOriginalBitmap();

    void setTextValue(String s);

    void onFilterApplied();

    void setPreviewBitmap(Bitmap bitmap);
}
