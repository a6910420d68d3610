package com.norbera.autocutout.textdemonew.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import textsticker.Sticker;

// SKELETON: issue 3 writes the body.
public class StickerViewText extends View {
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private OnStickerOperationListener listener;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    public StickerViewText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void clearSelection(boolean redraw) {
        currentSticker = null;
    }

    public void refresh() {
        invalidate();
    }

    public void hideIcons() {
    }

    public void showIcons() {
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }
}
