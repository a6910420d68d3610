package filters;

import android.content.Context;
import android.graphics.Bitmap;

// SKELETON: issue 5 writes the body.
public class FilterRenderer {
    public FilterRenderer(Context context) {
    }

    public void setImage(Bitmap bitmap) {
    }

    public Bitmap applyFilter(Bitmap bitmap, Object filter) {
        return bitmap;
    }
}
