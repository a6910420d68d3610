package textstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

// SKELETON: issue 3 writes the body.
public class TextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition;
    private final ArrayList<ColorItem> items;
    private final OnTextColorClickListener listener;

    public interface OnTextColorClickListener {
        void onTextColorClick(View view, int position);
    }

    public TextColorAdapter(ArrayList<ColorItem> items, Context context, OnTextColorClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
