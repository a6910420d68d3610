package blend;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Blends a blend entry's texture over the editor's original subject with the entry's mode and
 * hands the result to the editor. The result has the subject's size and alpha, so it keeps the
 * subject's shape.
 */
public class BlendProcessor {
    private final EditorCallback callback;

    public BlendProcessor(EditorCallback callback) {
        this.callback = callback;
    }

    /**
     * This runs on the calling thread and decodes the texture again on every call. The editor
     * first gets the new bitmap, then onFilterApplied.
     */
    public void applyFilter(BlendFilter filter) {
        Bitmap subject = callback.getOriginalBitmap();
        int width = subject.getWidth();
        int height = subject.getHeight();
        // The texture is decoded at the resource's density-scaled size. Any size works, since it
        // is stretched to the subject below.
        Bitmap texture = BitmapFactory.decodeResource(callback.getContext().getResources(), filter.texture);
        // A new bitmap on every call; the subject is only read from.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The subject is first drawn fully opaque, so every mode gives an opaque blend and the
        // last step alone sets the alpha.
        paint.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 255}));
        // Transparent subject pixels come out opaque too, so the blend covers the whole canvas
        // until DST_IN trims it.
        canvas.drawBitmap(subject, 0, 0, paint);
        paint.setColorFilter(null);
        // The texture is stretched over the whole subject.
        paint.setXfermode(new PorterDuffXfermode(filter.mode));
        canvas.drawBitmap(texture, null, new Rect(0, 0, width, height), paint);
        // DST_IN keeps the blend only where the subject is, scaled by the subject's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(subject, 0, 0, paint);
        callback.setPreviewBitmap(result);
        callback.onFilterApplied();
    }
}
