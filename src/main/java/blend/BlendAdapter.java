/*
 * Each row is a TextView built in code with the PanelLabel style and no layout file. Binding gives
 * it the entry's name and a click listener that hands that entry to the shared BlendProcessor,
 * which blends it and passes the result to the editor. Row order is list order.
 */
package blend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.R;

import java.util.List;

/** The blend entries as a list of their names; a tap blends that entry through the processor. */
public class BlendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final BlendProcessor processor;
    private final List<BlendFilter> filters;

    public BlendAdapter(Context context, BlendProcessor processor, List<BlendFilter> filters) {
        this.context = context;
        this.processor = processor;
        this.filters = filters;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The four-argument TextView constructor applies PanelLabel as the default style. The
        // empty anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(context, null, 0, R.style.PanelLabel)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is final so the listener below can capture it. Each bind sets a new listener
        // in place of the old one, so a recycled row blends its current entry and not the one it
        // showed before.
        final BlendFilter filter = filters.get(position);
        TextView label = (TextView) holder.itemView;
        label.setText(filter.name);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processor.applyFilter(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
