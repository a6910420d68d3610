package blend;

import android.content.Context;
import android.graphics.PorterDuff;

import com.norbera.autocutout.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One blend entry: a name, the mode that blends its texture over the subject and the texture
 * drawable. The public constructor builds the catalogue: new BlendFilter(context).filters lists
 * every entry.
 */
public class BlendFilter {
    public String name;
    public PorterDuff.Mode mode;
    public int texture;
    /**
     * Only the catalogue instance fills this list. Entries made by the private constructor keep it
     * empty.
     */
    public List<BlendFilter> filters = new ArrayList<>();

    /**
     * Each call builds a fresh list of six entries, in the order the blend list shows them.
     */
    public BlendFilter(Context context) {
        filters.add(new BlendFilter("Multiply", PorterDuff.Mode.MULTIPLY, R.drawable.aaaaa6));
        filters.add(new BlendFilter("Screen", PorterDuff.Mode.SCREEN, R.drawable.aaaaa5));
        filters.add(new BlendFilter("Overlay", PorterDuff.Mode.OVERLAY, R.drawable.aaaaa1));
        filters.add(new BlendFilter("Darken", PorterDuff.Mode.DARKEN, R.drawable.aaaaa3));
        filters.add(new BlendFilter("Lighten", PorterDuff.Mode.LIGHTEN, R.drawable.aaaaa2));
        filters.add(new BlendFilter("Add", PorterDuff.Mode.ADD, R.drawable.aaaaa7));
    }

    private BlendFilter(String name, PorterDuff.Mode mode, int texture) {
        this.name = name;
        this.mode = mode;
        this.texture = texture;
    }
}
