package blend;

import android.content.Context;

import com.norbera.autocutout.R;

import adapter.BackgroundAdapter;

/**
 * The texture thumbnails of the effects panel. Position n shows the texture that
 * ImageEditActivity.loadTextureBitmap(n) loads, so the two lists must keep the same order.
 */
public class OverlayAdapter extends BackgroundAdapter {

    public OverlayAdapter(Context context) {
        // These fifteen textures are in a different order from the blend catalogue. Reordering
        // them without loadTextureBitmap shows one texture and applies another.
        super(context, new Integer[]{R.drawable.aaaaa7, R.drawable.aaaaa3, R.drawable.aaaaa2,
                R.drawable.aaaaa4, R.drawable.aaaaa5, R.drawable.aaaaa6, R.drawable.aaaaa1,
                R.drawable.aaaaa8, R.drawable.aaaaa9, R.drawable.aaaaa10, R.drawable.aaaaa11,
                R.drawable.aaaaa12, R.drawable.aaaaa13, R.drawable.aaaaa14, R.drawable.aaaaa15});
    }
}
