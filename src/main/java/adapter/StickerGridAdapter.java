package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// SKELETON: issue 4 writes the body.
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
        return new ImageView(context);
    }
}
