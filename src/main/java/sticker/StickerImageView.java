package sticker;

import android.content.Context;
import android.view.View;

// SKELETON: issue 4 writes the body.
public class StickerImageView extends View {
    private OperationListener operationListener;

    public interface OperationListener {
    }

    public StickerImageView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }
}
