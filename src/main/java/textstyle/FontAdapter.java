/*
 * Shows each font of the list as a sample "Abc" row and highlights one row. A click stores the
 * row's position and rebinds every row, so the old highlight clears and the new one shows. It then
 * hands the position to the FontClickListener, which passes it to the editor's applyTextStyle.
 */
package textstyle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.R;

import java.util.ArrayList;

/** The font list: a sample "Abc" in each font, the one at selectedPosition on the accent colour. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The highlighted item; -1 until a pick or a touched sticker sets it. */
    public int selectedPosition = -1;
    /**
     * Kept as passed; getItemCount and binding read it directly.
     */
    private final ArrayList<FontItem> items;
    private final FontClickListener listener;

    public FontAdapter(ArrayList<FontItem> items, Context context, FontClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView sample = new TextView(parent.getContext());
        sample.setText("Abc");
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        sample.setGravity(Gravity.CENTER);
        // 10dp on each side, e.g. 20px at density 2.
        int padding = Math.round(10 * density);
        sample.setPadding(padding, padding, padding, padding);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(sample) {
        };
        sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the rebind so onBindViewHolder compares against the new pick. A
                // holder with no position at that moment gives -1, which clears every highlight
                // and is passed on as is.
                selectedPosition = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
                listener.onFontClick(selectedPosition);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView sample = (TextView) holder.itemView;
        sample.setTypeface(items.get(position).typeface);
        boolean selected = position == selectedPosition;
        Context context = sample.getContext();
        // Each branch sets both background and text colour, so a recycled row never keeps an
        // earlier highlight.
        sample.setBackgroundColor(selected ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        sample.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
