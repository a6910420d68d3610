package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import textstyle.TextStyleData;

/**
 * A sticker of one or more lines of text. The editor sets text, paint, alignment and the list
 * indices directly, then calls updateText() to lay the text out again.
 */
public class TextSticker extends Sticker {
    public String text = "";
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /** Positions in the font, text colour, shadow and neon lists; -1 means none was picked. */
    public int fontIndex;
    public int colorIndex;
    public int shadowIndex = -1;
    public int neonIndex = -1;
    private StaticLayout layout;
    private int padding;

    /** Starts with an empty text at 24sp in the first colour of the text colour list. */
    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(context.getResources().getColor(TextStyleData.getTextColors().get(0).colorRes));
        updateText();
    }

    /**
     * Lays the text out again with the current paint and alignment, as wide as its widest line
     * plus a margin that leaves room for a shadow or glow. The centre stays where it was.
     */
    public void updateText() {
        // Taken through the matrix, so the centre holds on the view under rotation and scale too.
        float[] oldCentre = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(oldCentre);
        // A quarter of the text size on each side: 64px text gets 16px, making a sticker 32px
        // wider and taller than its text.
        padding = Math.round(textPaint.getTextSize() / 4);
        // getDesiredWidth takes the widest of the lines between newlines.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment).build();
        float[] newCentre = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(newCentre);
        matrix.postTranslate(oldCentre[0] - newCentre[0], oldCentre[1] - newCentre[1]);
    }

    @Override
    public int getWidth() {
        // layout is null only during the first updateText, called from the constructor; the zero
        // size there makes the centre shift zero.
        return layout == null ? 0 : layout.getWidth() + 2 * padding;
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight() + 2 * padding;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Offset by the padding that getWidth and getHeight add.
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }
}
