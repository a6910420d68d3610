/*
 * Each picture is an ImageView built in code only when the grid offers no recycled view, and an
 * offered view is reused as it is. Either way each call sets the drawable, and getItem returns the
 * boxed drawable id at that position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter of the sticker picker's grid: one square picture per drawable id, in list order. The
 * item id is the position.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickers;

    public StickerGridAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view handed back is an ImageView made by this method.
        ImageView image = (ImageView) convertView;
        if (image == null) {
            image = new ImageView(context);
            // The size is 72 dp, which is 216 px at density 3.0. It is set only at creation
            // because a recycled view keeps its layout params.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // This is set on every call, new or recycled, so a reused view shows the drawable of its
        // new position and not its old one.
        image.setImageResource(stickers.get(position));
        return image;
    }
}
