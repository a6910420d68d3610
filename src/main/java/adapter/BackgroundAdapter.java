/*
 * Each cell is a bare ImageView built in code with no layout file, and binding sets the drawable
 * at the same index of the array given to the constructor. The array length is the item count, and
 * subclasses such as OverlayAdapter pass a fixed array.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** Square thumbnails for a horizontal list, one per drawable id, in the order of the ids. */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Integer[] backgrounds;

    public BackgroundAdapter(Context context, Integer[] backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is 56 dp square with 4 dp padding on every side. At density 2.0 that is 112 px
        // with 8 px padding, leaving 96 px for the picture, and the casts truncate any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (56 * density);
        int gap = (int) (4 * density);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setPadding(gap, gap, gap, gap);
        // CENTER_CROP fills the padded square and cuts the longer side, so a drawable that is not
        // square leaves no empty bars.
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewHolder is abstract, so an empty anonymous subclass is needed; its itemView is the
        // ImageView that onBindViewHolder casts back.
        return new RecyclerView.ViewHolder(thumbnail) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(backgrounds[position]);
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }
}
