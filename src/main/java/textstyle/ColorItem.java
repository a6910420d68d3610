package textstyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.R;

/** One swatch of a colour list: a colour resource. */
public class ColorItem {
    public int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }

    /** A round swatch of this colour, ringed in the accent colour when selected. */
    Drawable swatch(Context context, boolean selected) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(context.getColor(colorRes));
        swatch.setStroke(Math.round((selected ? 3 : 1) * density),
                context.getColor(selected ? R.color.colorAccent : R.color.colorPrimary));
        return swatch;
    }

    /** An empty 36dp item view for a swatch list. */
    static View swatchView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(36 * density),
                Math.round(36 * density));
        int margin = Math.round(6 * density);
        params.setMargins(margin, margin, margin, margin);
        View view = new View(parent.getContext());
        view.setLayoutParams(params);
        return view;
    }
}
