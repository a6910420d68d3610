package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;

// SKELETON: issue 3 writes the body.
public class TextSticker extends Sticker {
    public String text;
    public TextPaint textPaint = new TextPaint();
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public int fontIndex;
    public int colorIndex;
    public int shadowIndex;
    public int neonIndex;

    public TextSticker(Context context) {
    }

    public void updateText() {
    }

    @Override
    public void draw(Canvas canvas) {
    }
}
