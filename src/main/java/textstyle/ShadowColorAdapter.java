/*
 * Shows a colour list as round swatches and rings one of them. Swatch views are built in code at a
 * fixed size. A click records the position, rebinds all rows, and reports the clicked view and
 * position to the listener. TextColorAdapter reuses this class by wrapping its own listener in one
 * of these.
 */
package textstyle;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.R;

import java.util.ArrayList;

/** A colour list (shadow, neon or text): round swatches, the one at selectedPosition ringed. */
public class ShadowColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The highlighted item; -1 until a pick or a touched sticker sets it. */
    public int selectedPosition = -1;
    /**
     * Kept as passed; each item holds a colour resource id that is resolved at bind time.
     */
    private final ArrayList<ColorItem> items;
    private final OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
        void onColorSelected(View view, int position);
    }

    public ShadowColorAdapter(ArrayList<ColorItem> items, Context context, OnColorSelectedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // 36dp square with 6dp margins, e.g. 72px and 12px at density 2.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(36 * density),
                Math.round(36 * density));
        int margin = Math.round(6 * density);
        params.setMargins(margin, margin, margin, margin);
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(params);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(swatch) {
        };
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before notifyDataSetChanged so the rebind rings the new pick. With no
                // current position it becomes -1 and no swatch is ringed.
                selectedPosition = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
                listener.onColorSelected(view, selectedPosition);
            }
        });
        return holder;
    }

    /** A round swatch of the item's colour, ringed in the accent colour when selected. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        boolean selected = position == selectedPosition;
        // A new drawable on each bind, so one swatch's ring cannot show on another.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(context.getResources().getColor(items.get(position).colorRes));
        // The stroke is 3dp in the accent colour when selected, else 1dp in the primary colour; at
        // density 2 that is 6px or 2px.
        swatch.setStroke(Math.round((selected ? 3 : 1) * context.getResources().getDisplayMetrics().density),
                context.getResources().getColor(selected ? R.color.colorAccent : R.color.colorPrimary));
        holder.itemView.setBackground(swatch);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
