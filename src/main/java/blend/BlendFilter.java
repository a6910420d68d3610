package blend;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// SKELETON: issue 6 writes the body.
public class BlendFilter {
    public List<BlendFilter> filters = new ArrayList<>();

    public BlendFilter(Context context) {
    }
}
