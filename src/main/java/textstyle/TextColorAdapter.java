package textstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The text colour list: round swatches, the one at selectedPosition ringed. */
public class TextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The highlighted item; -1 until a pick or a touched sticker sets it. */
    public int selectedPosition = -1;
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
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(ColorItem.swatchView(parent)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
                listener.onTextColorClick(view, selectedPosition);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackground(items.get(position).swatch(holder.itemView.getContext(),
                position == selectedPosition));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
