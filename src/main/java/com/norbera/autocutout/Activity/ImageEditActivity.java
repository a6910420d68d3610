/*
 * Takes the cut-out bitmap left in ImageEraseActivity.erasedBitmap, trims its empty margins and
 * lets the user decorate it before saving. onCreate trims that bitmap into originalBitmap and then
 * wires panels, adapters and the filter type list. initViews has to run after the trim, because it
 * puts originalBitmap into mainImage. Each filter, texture and reset starts again from
 * originalBitmap, so filters replace each other rather than stack; the texture sits in its own
 * layer, magicImage, and the four adjustment sliders share one color filter on mainImage. One
 * onClick dispatches most taps by view id, switchPanel swaps the bottom panels, and saving draws
 * mainFrame to a bitmap, trims it, writes a JPEG and hands off to ActShareImage through
 * ImageHolder.
 */
package com.norbera.autocutout.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbera.autocutout.R;
import com.norbera.autocutout.textdemonew.stickerview.StickerViewText;

import adapter.BackgroundAdapter;
import adapter.StickerGridAdapter;

import blend.BlendAdapter;
import blend.BlendFilter;
import blend.BlendProcessor;
import blend.EditorCallback;
import blend.OverlayAdapter;

import colorfilter.ColorFilterGenerator;

import common.ImageHolder;

import filters.FilterRenderer;
import filters.FilterTools;
import filters.RecyclerItemClickListener;

import sticker.StickerImageView;

import textsticker.Sticker;
import textsticker.TextSticker;

import textstyle.ColorItem;
import textstyle.FontAdapter;
import textstyle.FontClickListener;
import textstyle.FontItem;
import textstyle.ShadowColorAdapter;
import textstyle.TextColorAdapter;
import textstyle.TextStyleData;

import touch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * A single onClick serves as the View.OnClickListener for most buttons and branches on the view
 * id. As an EditorCallback, the activity gives out its context and the trimmed original bitmap to
 * code it is passed to, such as BlendProcessor and BlendAdapter.
 */
public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener , EditorCallback {
    /**
     * Static and shared by every instance of the activity. The shown code only reads it, in the
     * save handler and the frame touch handler, to take it out of edit mode, and each of those
     * reads checks for null first.
     */
    public static StickerImageView staticStickerView;
    /**
     * Holds the text stickers. Handlers re-read getCurrentSticker into currentTextSticker before
     * each edit, so currentTextSticker only tells which sticker was edited last, not which one is
     * selected now.
     */
    public StickerViewText stickerView;
    public TextSticker currentTextSticker;
    public TextView saveButton;
    public FrameLayout touchFrame;// adjust option
    public SeekBar brightnessSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar hueSeekBar;
    public SeekBar saturationSeekBar;
    /**
     * The four slider positions run from 0 to 100 with 50 as neutral. Each one is stored when its
     * slider is released and written back into the slider when its label is tapped again.
     */
    public int brightnessProgress = 50;
    public int hueProgress =50;
    public int contrastProgress=50;
    public int saturationProgress=50;

    public FrameLayout mainFrame;
    public ImageView  adjustIcon;
    public ImageView textIcon;
    public ImageView stickerIcon;
    public ImageView effectIcon;
    public ImageView adjustHideIcon;
    public LinearLayout adjustLayout;
    public LinearLayout effectLayout;
    public LinearLayout mainOptionsLayout;
    public ImageView mainImage;

    public TextView brightnessLabel;
    public TextView hueLabel;
    public TextView contrastLabel;
    public TextView saturationLabel;

    // background option
    public LinearLayout  backgroundPanel;
    public ImageView hideBackgroundPanelIcon;
    public ImageView backgroundIcon;
    public RecyclerView  backgroundRecycler;

    /**
     * Drawables for the built-in backgrounds. An adapter position n shows backgroundResIds[n], and
     * the click handler in onCreate indexes the array with that same position.
     */
    public Integer[] backgroundResIds = {R.drawable.xbg1, R.drawable.xbg2, R.drawable.xbg3, R.drawable.xbg4, R.drawable.xbg5,
            R.drawable.xbg6, R.drawable.xbg7, R.drawable.xbg8, R.drawable.xbg9, R.drawable.xbg10, R.drawable.xbg11,
            R.drawable.xbg12, R.drawable.xbg13, R.drawable.xbg14, R.drawable.xbg15};
    public BackgroundAdapter backgroundAdapter;
    public ImageView backgroundPreview;

    /**
     * onActivityResult only applies edited text when the request code and the result code both
     * match this pair.
     */
    public static final int REQUEST_CODE = 2000;
    public static final int RESULT_CODE = 1002;
    /**
     * Every image sticker added from the grid dialog goes into this list. currentStickerView is
     * the one most recently added, and it is the only one left in edit mode.
     */
    public ArrayList<View> stickerViews=new ArrayList<>();
    public ArrayList<Integer> stickerResIds = new ArrayList<>();
    public StickerImageView currentStickerView;
    public String currentText;
    /**
     * Center of the bounds of the sticker last touched, dragged or zoomed, updated by
     * StickerListener. It is created in onCreate before the listener is attached, so the callbacks
     * never find it null.
     */
    public PointF lastStickerCenter;
    public DisplayMetrics displayMetrics;
    /**
     * Rotation angle of the sticker last touched down or zoomed, copied from
     * Sticker.getRotationAngle.
     */
    public float stickerRotation;
    public BlendProcessor blendProcessor;
    /**
     * The cut-out with its transparent margins trimmed. It is the base for every filter, the
     * texture overlay, the no-filter preview and the reset, so changing it changes what all of
     * those start from.
     */
    public Bitmap originalBitmap;
    /**
     * Overlay image that shows the texture result from loadTextureBitmap. The no-filter button
     * clears it by setting a null bitmap.
     */
    public ImageView magicImage;
    public FilterRenderer filterApplier;
    public ImageView noFilterIcon;
    public OverlayAdapter textureAdapter;
    public int selectedStickerRes;

    public LinearLayout textOptions;
    public LinearLayout alignOptions;
    public LinearLayout shadowOptions;
    public LinearLayout textColorOptions;
    public LinearLayout textStyleButton;

    public LinearLayout alignCenterButton;
    public LinearLayout alignLeftButton;
    public LinearLayout alignRightButton;
    public LinearLayout neonLayout;

    public LinearLayout textStyleOptions;
    public LinearLayout textAlignOptions;
    public LinearLayout textColorPanel;
    public LinearLayout neonOptions;

    public LinearLayout shadowPanel;
    public ImageView hideNeonIcon;
    public ImageView hideShadowIcon;
    public ImageView hideTextStyleIcon;
    public ImageView hideTextAlignIcon;
    public ImageView hideTextColorIcon;

    public ImageView hideTextIcon;
    public RecyclerView textColorRecycler;
    public RecyclerView textStyleRecycler;

    public RecyclerView neonRecycler;
    public RecyclerView shadowRecycler;
    public FontAdapter textStyleAdapter;
    public TextColorAdapter textColorAdapter;
    public ShadowColorAdapter shadowColorAdapter;
    public ShadowColorAdapter neonColorAdapter;

    public LinearLayout backgroundOptions;
    public ImageView hideBackgroundOptionsIcon;

    public LinearLayout blendOptions;
    public ImageView hideBlendPanelIcon;

    public LinearLayout blendFilter1Layout;

    public RecyclerView textureRecycler;
    public RecyclerView blendRecycler;
    public BlendAdapter blendAdapter;
    public LinearLayout imageArtistPanel;
    public LinearLayout colorFilterOptions;

    public ImageView imageArtistHideIcon;
    public LinearLayout linearTexture;
    public ImageView imageGoneColorFilter;
    public LinearLayout linearColorFilter;
    /**
     * Selection marks for the filter buttons. After a filter is applied without error, only the
     * mark for that button is visible.
     */
    public ImageView filterMark18;
    public ImageView filterMark19;
    public ImageView filterMark20;
    public ImageView filterMark22;
    public ImageView filterMark23;
    public ImageView filterMark24;
    public ImageView filterMark25;
    public ImageView filterMark26;
    public ImageView filterMark27;
    public ImageView filterMark28;
    public ImageView filterMark29;
    public ImageView filterMark30;
    public ImageView filterMark31;
    public ImageView filterMark32  ;
    /**
     * filterSourceBitmap is set to originalBitmap on each texture load. filterBitmap keeps the
     * last texture decoded, so a position with no texture reuses it.
     */
    public Bitmap filterSourceBitmap;
    public Bitmap filterBitmap;

    /**
     * names lives on this instance, but types is reached through the class and so is static and
     * shared. Each onCreate appends to types, so the first call decides what indices 0 to 32 hold.
     */
    public FilterTools.FilterList filterList;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    @Override
    public void setTextValue(String s) {

    }

    @Override
    public void onFilterApplied() {

    }

    /**
     * Receives sticker events from stickerView. It keeps the panels, the highlighted swatches and
     * lastStickerCenter and stickerRotation in step with the sticker the user is working on.
     */
    public class StickerListener implements StickerViewText.OnStickerOperationListener {

        public void onStickerAdded(Sticker sticker) {
            Log.d("", "onStickerAdded");
        }

        public void onStickerClicked(Sticker sticker) {
            Log.d("", "onStickerClicked");
            // Opens the text panel only from the main toolbar. If another panel is already
            // showing, the tap leaves it in place, so the panels are never stacked.
            if(mainOptionsLayout.getVisibility()==View.VISIBLE) {
                switchPanel(mainOptionsLayout, textOptions);
            }
        }

        public void onStickerDeleted(Sticker sticker) {
            Log.d("", "onStickerDeleted");
        }

        public void onStickerDragFinished(Sticker sticker) {
            Log.d("", "onStickerDragFinished");
            // After a drag, the center of the sticker's new bounds replaces the stored center.
            RectF bounds = sticker.getBounds();
            lastStickerCenter.x = bounds.centerX();
            lastStickerCenter.y = bounds.centerY();
        }

        public void onStickerTouchedDown(Sticker sticker) {
            Log.d(" ", "onStickerTouchedDown");
            // Only text stickers carry font, color, shadow and neon indices. Each index becomes
            // the highlighted position of its list, so the swatches match the sticker just
            // touched.
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                textColorAdapter.selectedPosition=textSticker.colorIndex;
                textColorAdapter.notifyDataSetChanged();
                textStyleAdapter.selectedPosition=textSticker.fontIndex;
                textStyleAdapter.notifyDataSetChanged();

                shadowColorAdapter.selectedPosition=textSticker.shadowIndex;
                shadowColorAdapter.notifyDataSetChanged();

                neonColorAdapter.selectedPosition=textSticker.neonIndex;
                neonColorAdapter.notifyDataSetChanged();
            }
            // Every touched sticker, text or image, records its rotation and center here and is
            // marked as touched.
            stickerRotation = sticker.getRotationAngle();
            sticker.touched = true;
            RectF bounds = sticker.getBounds();
            lastStickerCenter.x = bounds.centerX();
            lastStickerCenter.y = bounds.centerY();
        }

        public void onStickerDoubleTapped(Sticker sticker) {
            // Double-tapping a text sticker opens the edit dialog, while image stickers ignore the
            // gesture.
            if (sticker instanceof TextSticker) {
                showTextDialog();
            }
        }

        public void onStickerZoomFinished(Sticker sticker) {
            Log.d(" ", "onStickerZoomFinished");
            // Runs the same updates as a touch-down once a zoom or rotate gesture ends, so the
            // stored rotation and center reflect the resized sticker.
            stickerRotation = sticker.getRotationAngle();
            sticker.touched = true;
            RectF bounds = sticker.getBounds();
            lastStickerCenter.x = bounds.centerX();
            lastStickerCenter.y = bounds.centerY();
        }
    }


    /**
     * With forceAdd false, a sticker is added only when the view holds none. The text icon passes
     * true, so each tap on it adds another sticker. currentText is reset to the default text
     * first, which is also what the edit dialog shows next.
     */
    public final void addTextSticker(boolean forceAdd) {
        currentText = "Double taps to edit !";
        if (forceAdd || this.stickerView.getStickerCount() == 0) {
            TextSticker text = new TextSticker(this);
            text.text = currentText;
            // Font index 10 is recorded on the sticker so the font list can highlight it on
            // touch-down.
            int currentTextStyle=10;
            // TextStyleData.fonts needs at least 11 entries for index 10, and the asset path at
            // that index must load, since the font is read from the assets each time.
            Typeface typeface = Typeface.createFromAsset(getAssets(), TextStyleData.fonts[currentTextStyle]);
            text.fontIndex = currentTextStyle;
            text.textPaint.setTypeface(typeface);
            // The sticker's text and paint are set first and updateText runs after them, so it
            // works from the new values.
            text.updateText();
            this.stickerView.addSticker(text);
            this.stickerView.refresh();
        }
    }

    /**
     * Applies the font at the given index of TextStyleData.fonts to the selected text sticker and
     * records the index. With no sticker selected, or with an image sticker selected, the
     * instanceof check fails and nothing changes, because null also fails instanceof.
     */
    public final void applyTextStyle(int index) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            Typeface typeface = Typeface.createFromAsset(getAssets(), TextStyleData.fonts[index]);
            currentTextSticker.fontIndex = index;
            currentTextSticker.textPaint.setTypeface(typeface);
            currentTextSticker.updateText();
            stickerView.invalidate();
        }
    }

    /**
     * Trims the erased bitmap, then wires the views in an order that matters: originalBitmap
     * before initViews, adapters and lastStickerCenter before the sticker listener, and
     * originalBitmap again before filterApplier and the preview.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.saveButton = (TextView) findViewById(R.id.save);
        // ImageEraseActivity.erasedBitmap must already hold a bitmap when this activity starts,
        // because the getHeight call here has no null check.
        Bitmap maskBitmap = ImageEraseActivity.erasedBitmap;
        int imageHeight = maskBitmap.getHeight();
        int imageWidth = maskBitmap.getWidth();
        // A row counts as empty only if every int is exactly 0. A fully transparent pixel whose
        // color bits are set, such as 0x00FF0000, still counts as content.
        int[] emptyRow = new int[imageWidth];
        int[] row = new int[imageWidth];
        Arrays.fill(emptyRow, 0);

        // Find the top boundary
        int top = 0;
        // Finds the first row with content. Example: in a 100-row bitmap whose first content is on
        // row 12, top ends at 12.
        while (top < imageHeight) {
            maskBitmap.getPixels(row, 0, imageWidth, 0, top, imageWidth, 1);
            if (!Arrays.equals(emptyRow, row)) {
                break;
            }
            top++;
        }
        // If no row has content, top runs off the end, and it is reset to 0 so the crop keeps the
        // full height.
        if (top >= imageHeight) {
            top = 0;
        }

        // Find the bottom boundary
        int bottom = imageHeight - 1;
        // Scans up from the bottom, stopping at top. If nothing is found below top, bottom becomes
        // the last row index and the pixel-level trim below finds the exact edge.
        while (bottom > top) {
            maskBitmap.getPixels(row, 0, imageWidth, 0, bottom, imageWidth, 1);
            if (!Arrays.equals(emptyRow, row)) {
                break;
            }
            bottom--;
        }
        if (bottom <= top) {
            bottom = imageHeight - 1;
        }

        // Columns are read only over rows top to bottom. Example: rows 12 to 71 give columns 60
        // pixels tall, so content outside those rows never stops the column scans.
        int verticalHeight = bottom - top + 1;
        int[] emptyColumn = new int[verticalHeight];
        int[] column = new int[verticalHeight];
        Arrays.fill(emptyColumn, 0);

        // Find the left boundary
        int left = 0;
        // Finds the first column with content inside the row band. If none is found, the check
        // below resets left to 0.
        while (left < imageWidth) {
            maskBitmap.getPixels(column, 0, 1, left, top, 1, verticalHeight);
            if (!Arrays.equals(emptyColumn, column)) {
                break;
            }
            left++;
        }
        if (left >= imageWidth) {
            left = 0;
        }

        // Find the right boundary
        Arrays.fill(emptyColumn, 0);
        int right = imageWidth - 1;
        // Scans leftward for the last column with content. If nothing is found, right becomes
        // the last column index.
        while (right > left) {
            maskBitmap.getPixels(column, 0, 1, right, top, 1, verticalHeight);
            if (!Arrays.equals(emptyColumn, column)) {
                break;
            }
            right--;
        }
        if (right <= left) {
            right = imageWidth - 1;
        }

        // Both ends are inclusive. Example: left 5 and right 94 give newWidth 90. Rows 10..69 give
        // newHeight 60.
        int newWidth = right - left + 1;
        int newHeight = bottom - top + 1;
        // This first crop only narrows the rows and columns. If content sits on a single row, say
        // row 30 of 100, the bottom scan stops at row 30 and falls back to 99, giving a height of
        // 70, and cropTransparentBorders then trims it to a height of 1.
        Bitmap croppedBitmap = Bitmap.createBitmap(maskBitmap, left, top, newWidth, newHeight);
        originalBitmap = cropTransparentBorders(croppedBitmap);

        this.backgroundPanel = (LinearLayout) findViewById(R.id.bg_background);
        this.hideBackgroundPanelIcon = (ImageView) findViewById(R.id.bg_gone_background);
        this.backgroundIcon = (ImageView) findViewById(R.id.background);
        this.backgroundPreview = (ImageView) findViewById(R.id.bg_backImage);
        this.backgroundRecycler = (RecyclerView) findViewById(R.id.bg_recycler);
        // Fills a horizontal strip with the built-in backgrounds. A tap on position n shows
        // backgroundResIds[n] in backgroundPreview, which sits behind the cut-out.
        this.backgroundAdapter = new BackgroundAdapter(this, backgroundResIds);
        backgroundIcon.setOnClickListener( this);
        hideBackgroundPanelIcon.setOnClickListener(this);
        backgroundRecycler.setAdapter(backgroundAdapter);
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundRecycler.setHasFixedSize(true);
        this.backgroundRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                backgroundPreview.setImageResource(backgroundResIds[position]);
            }
        }));

        // initViews shows originalBitmap in mainImage, so it has to come after the trim above.
        initViews ();

        touchFrame = (FrameLayout) findViewById(R.id.ffll);
        // Hands touches on this frame to MultiTouchListener.
        touchFrame.setOnTouchListener(new MultiTouchListener());


        this.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The sticker controls are hidden and the image stickers leave edit mode before
                // the frame is drawn, so the capture holds only the content. showIcons brings the
                // controls back at the end, whether or not the save worked.
                stickerView.hideIcons();
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                if (staticStickerView != null) {
                    staticStickerView.setInEdit(false);
                }
                mainFrame.setDrawingCacheEnabled(true);
                // Draws the whole mainFrame into a new ARGB_8888 bitmap the size of the frame,
                // then trims the transparent border around it before it is shared through
                // ImageHolder.bitmap.
                Bitmap frameBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frameBitmap);
                canvas.drawColor(Color.TRANSPARENT);
                mainFrame.draw(canvas);
                ImageHolder.bitmap = cropTransparentBorders(frameBitmap);
                // The share screen opens only when saveBitmap returns true. On failure, saveBitmap
                // has already shown a toast.
                if (ImageEditActivity.this.saveBitmap(ImageHolder.bitmap)) {
                    ImageEditActivity.this.startActivity(new Intent(ImageEditActivity.this, ActShareImage.class));
                }
                ImageEditActivity.this.stickerView.showIcons();
            }
        });



        //Text option
        textOptions = (LinearLayout) findViewById(R.id.layout_option_text);
        textStyleOptions = (LinearLayout) findViewById(R.id.layout_option_text_2);


        textAlignOptions = (LinearLayout) findViewById(R.id.layout_option_text_align);
        textColorPanel = (LinearLayout) findViewById(R.id.layout_text_option_color);
        neonOptions = (LinearLayout) findViewById(R.id.layout_option_neon);
        shadowPanel = (LinearLayout) findViewById(R.id.layout_option_shadow);

        textColorRecycler = (RecyclerView) findViewById(R.id.rcv_text_color);
        neonRecycler = (RecyclerView) findViewById(R.id.rcv_text_neon);
        shadowRecycler = (RecyclerView) findViewById(R.id.rcv_text_shadow);
        textStyleRecycler = (RecyclerView) findViewById(R.id.rcv_text_style);
        stickerView = (StickerViewText) findViewById(R.id.sticker_view);

        hideNeonIcon = (ImageView) findViewById(R.id.img_gone_neon);
        hideNeonIcon.setOnClickListener(this);


        hideShadowIcon = (ImageView) findViewById(R.id.img_gone_shadow);
        hideShadowIcon.setOnClickListener(this);

        hideTextIcon = (ImageView) findViewById(R.id.img_gone_text);
        hideTextIcon.setOnClickListener(this);

        hideTextStyleIcon = (ImageView) findViewById(R.id.img_gone_text_2);
        hideTextStyleIcon.setOnClickListener(this);

        hideTextAlignIcon = (ImageView) findViewById(R.id.img_gone_text_align);
        hideTextAlignIcon.setOnClickListener(this);

        alignOptions = (LinearLayout) findViewById(R.id.layout_align);
        this.alignOptions.setOnClickListener(this);

        this.alignCenterButton = (LinearLayout) findViewById(R.id.layout_align_center);
        this.alignLeftButton = (LinearLayout) findViewById(R.id.layout_align_left);
        this.alignLeftButton.setOnClickListener(this);

        this.alignRightButton = (LinearLayout) findViewById(R.id.layout_align_right);
        this.alignRightButton.setOnClickListener(this);
        this.alignCenterButton.setOnClickListener(this);


        this.shadowOptions = (LinearLayout) findViewById(R.id.layout_shadow);
        this.shadowOptions.setOnClickListener(this);

        this.textColorOptions = (LinearLayout) findViewById(R.id.layout_text_color);
        this.textColorOptions.setOnClickListener(this);

        this.textStyleButton = (LinearLayout) findViewById(R.id.layout_text_style);
        this.textStyleButton.setOnClickListener(this);

        this.hideTextColorIcon = (ImageView) findViewById(R.id.img_gone_text_color);
        this.hideTextColorIcon.setOnClickListener(this);

        this.neonLayout = (LinearLayout) findViewById(R.id.layout_neon);
        this.neonLayout.setOnClickListener(this);


        // Fills displayMetrics from the default display.
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);

        // Must exist before setOnStickerOperationListener below, because the touch, drag and zoom
        // callbacks write into it without creating it.
        this.lastStickerCenter = new PointF();

        // Each list gets an adapter and a horizontal layout manager. A click reaches
        // FontClickListener for fonts, and the three inner listener classes below for colors,
        // shadow and neon.
        ArrayList<FontItem> textStyleList = TextStyleData.getFontItems(this.getApplicationContext());

        FontClickListener fontClickListener = new FontClickListener(this);

        this.textStyleAdapter = new FontAdapter(textStyleList, this, fontClickListener);
        this.textStyleRecycler.setAdapter(this.textStyleAdapter);
        this.textStyleRecycler.setHasFixedSize(true);
        this.textStyleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ArrayList<ColorItem> textColorList = TextStyleData.getTextColors();
        TextColorListener textColorClick = new TextColorListener();
        this.textColorAdapter = new TextColorAdapter(textColorList, this, textColorClick);
        this.textColorRecycler.setAdapter(this.textColorAdapter);
        this.textColorRecycler.setHasFixedSize(true);
        this.textColorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ArrayList<ColorItem> shadowColorList = TextStyleData.getShadowColors();
        ShadowColorListener shadowColorClick = new ShadowColorListener();
        this.shadowColorAdapter = new ShadowColorAdapter(shadowColorList, this, shadowColorClick);
        this.shadowRecycler.setAdapter(this.shadowColorAdapter);
        this.shadowRecycler.setHasFixedSize(true);
        this.shadowRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // The neon list uses the same color source as the shadow list. That lets NeonColorListener
        // look its color up in getShadowColors by the same position.
        ArrayList<ColorItem> neonColorList = TextStyleData.getShadowColors();
        NeonColorListener neonColorClick = new NeonColorListener();
        this.neonColorAdapter = new ShadowColorAdapter(neonColorList, this, neonColorClick);
        this.neonRecycler.setAdapter(this.neonColorAdapter);
        this.neonRecycler.setHasFixedSize(true);
        this.neonRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));




        // Attached after the four adapters exist, because onStickerTouchedDown writes straight
        // into each adapter's selectedPosition.
        this.stickerView.setOnStickerOperationListener(new ImageEditActivity.StickerListener());

        filterList = new FilterTools.FilterList();

        filterList.names.add("1977");
        // Each name is added together with its type, so an index means the same filter in both
        // lists. In order, 17 is Contrast, 19 Sepia, 20 Vignette, 21 ToneCurve and 23
        // SOBEL_EDGE_DETECTION, and 24 to 32 run SHARPEN, GRAYSCALE, FILTER_GROUP, Posterize,
        // Invert, Hue, Monochrome, Emboss and Highlight Shadow.
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_1977);

        // Amaro
        filterList.names.add("Amaro");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_AMARO);

        // Brannan
        filterList.names.add("Brannan");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_BRANNAN);

        // Earlybird
        filterList.names.add("Earlybird");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_EARLYBIRD);

        // Hefe
        filterList.names.add("Hefe");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_HEFE);

        // Hudson
        filterList.names.add("Hudson");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_HUDSON);

        // Inkwell
        filterList.names.add("Inkwell");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_INKWELL);

        // Lomo
        filterList.names.add("Lomo");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_LOMO);

        // LordKelvin
        filterList.names.add("LordKelvin");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_LORDKELVIN);

        // Nashville
        filterList.names.add("Nashville");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_NASHVILLE);

        // Rise
        filterList.names.add("Rise");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_RISE);

        // Sierra
        filterList.names.add("Sierra");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_SIERRA);

        // sutro
        filterList.names.add("sutro");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_SUTRO);

        // Toaster
        filterList.names.add("Toaster");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_TOASTER);

        // Valencia
        filterList.names.add("Valencia");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_VALENCIA);

        // Walden
        filterList.names.add("Walden");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_WALDEN);

        // Xproll
        filterList.names.add("Xproll");
        FilterTools.FilterList.types.add(FilterTools.FilterType.I_XPROII);

        // Contrast
        filterList.names.add("Contrast");
        FilterTools.FilterList.types.add(FilterTools.FilterType.CONTRAST);

        // Brightness
        filterList.names.add("Brightness");
        FilterTools.FilterList.types.add(FilterTools.FilterType.BRIGHTNESS);

        // Sepia
        filterList.names.add("Sepia");
        FilterTools.FilterList.types.add(FilterTools.FilterType.SEPIA);

        // Vignette
        filterList.names.add("Vignette");
        FilterTools.FilterList.types.add(FilterTools.FilterType.VIGNETTE);

        // Tone Curve
        filterList.names.add("ToneCurve");
        FilterTools.FilterList.types.add(FilterTools.FilterType.TONE_CURVE);

        // Lookup
        filterList.names.add("Lookup");
        FilterTools.FilterList.types.add(FilterTools.FilterType.LOOKUP_AMATORKA);

        // SOBEL EDGE DETECTION
        filterList.names.add("SOBEL_EDGE_DETECTION");
        FilterTools.FilterList.types.add(FilterTools.FilterType.SOBEL_EDGE_DETECTION);

        // SHARPEN
        filterList.names.add("SHARPEN");
        FilterTools.FilterList.types.add(FilterTools.FilterType.SHARPEN);

        // GRAYSCALE
        filterList.names.add("GRAYSCALE");
        FilterTools.FilterList.types.add(FilterTools.FilterType.GRAYSCALE);

        // FILTER GROUP
        filterList.names.add("FILTER_GROUP");
        FilterTools.FilterList.types.add(FilterTools.FilterType.FILTER_GROUP);

        filterList.names.add("Posterize");
        FilterTools.FilterList.types.add(FilterTools.FilterType.POSTERIZE);

        filterList.names.add("Invert");
        FilterTools.FilterList.types.add(FilterTools.FilterType.INVERT);

        filterList.names.add("Hue");
        FilterTools.FilterList.types.add(FilterTools.FilterType.HUE);

        filterList.names.add("Monochrome");
        FilterTools.FilterList.types.add(FilterTools.FilterType.MONOCHROME);

        filterList.names.add("Emboss");
        FilterTools.FilterList.types.add(FilterTools.FilterType.EMBOSS);

        filterList.names.add("Highlight Shadow");
        FilterTools.FilterList.types.add(FilterTools.FilterType.HIGHLIGHT_SHADOW);

        // These 14 filter thumbnails go to onClick, which maps each one to a fixed index in
        // FilterTools.FilterList.types.
        findViewById(R.id.pcpe_hsv_img_18).setOnClickListener(this); // 18
        findViewById(R.id.pcpe_hsv_img_19).setOnClickListener(this); // 19
        findViewById(R.id.pcpe_hsv_img_20).setOnClickListener(this); // 20
        findViewById(R.id.pcpe_hsv_img_22).setOnClickListener(this); // 22
        findViewById(R.id.pcpe_hsv_img_23).setOnClickListener(this); // 23
        findViewById(R.id.pcpe_hsv_img_24).setOnClickListener(this); // 24
        findViewById(R.id.pcpe_hsv_img_25).setOnClickListener(this); // 25
        findViewById(R.id.pcpe_hsv_img_26).setOnClickListener(this); // 26
        findViewById(R.id.pcpe_hsv_img_27).setOnClickListener(this); // 27
        findViewById(R.id.pcpe_hsv_img_28).setOnClickListener(this); // 28
        findViewById(R.id.pcpe_hsv_img_29).setOnClickListener(this); // 29
        findViewById(R.id.pcpe_hsv_img_30).setOnClickListener(this); //30
        findViewById(R.id.pcpe_hsv_img_31).setOnClickListener(this); //31
        findViewById(R.id.pcpe_hsv_img_32).setOnClickListener(this); //32

        this.backgroundOptions = (LinearLayout) findViewById(R.id.layout_option_background);
        this.hideBackgroundOptionsIcon = (ImageView) findViewById(R.id.img_gone_background);
        this.hideBackgroundOptionsIcon.setOnClickListener(this);

        this.blendOptions = (LinearLayout) findViewById(R.id.layout_option_blend);
        this.blendOptions.setOnClickListener(this);

        this.hideBlendPanelIcon = (ImageView) findViewById(R.id.img_gone_blend);
        this.hideBlendPanelIcon.setOnClickListener(this);

        this.blendFilter1Layout = (LinearLayout) findViewById(R.id.blend_filter_1);
        // Hidden from the start, so its onClick branch that opens blendOptions runs only if
        // something makes it visible again.
        this.blendFilter1Layout.setVisibility(View.GONE);
        this.blendFilter1Layout.setOnClickListener(this);

        this.imageArtistPanel = (LinearLayout) findViewById(R.id.layout_option_artist);
        this.imageArtistPanel.setOnClickListener(this);

        this.imageArtistHideIcon = (ImageView) findViewById(R.id.img_gone_artist);
        this.imageArtistHideIcon.setOnClickListener(this);

        this.linearTexture = (LinearLayout) findViewById(R.id.blend_filter_2);
        this.linearTexture.setOnClickListener(this);
        this.colorFilterOptions = (LinearLayout) findViewById(R.id.layout_colorfilter);
        this.colorFilterOptions.setOnClickListener(this);

        this.imageGoneColorFilter = (ImageView) findViewById(R.id.img_gone_colorfilter);
        this.imageGoneColorFilter.setOnClickListener(this);

        this.linearColorFilter = (LinearLayout) findViewById(R.id.blend_filter_3);
        this.linearColorFilter.setOnClickListener(this);
        this.filterMark18 = (ImageView) findViewById(R.id.select18);
        this.filterMark19 = (ImageView) findViewById(R.id.select19);
        this.filterMark20 = (ImageView) findViewById(R.id.select20);
        this.filterMark22 = (ImageView) findViewById(R.id.select22);
        this.filterMark23 = (ImageView) findViewById(R.id.select23);
        this.filterMark24 = (ImageView) findViewById(R.id.select24);
        this.filterMark25 = (ImageView) findViewById(R.id.select25);
        this.filterMark26 = (ImageView) findViewById(R.id.select26);
        this.filterMark27 = (ImageView) findViewById(R.id.select27);
        this.filterMark28 = (ImageView) findViewById(R.id.select28);
        this.filterMark29 = (ImageView) findViewById(R.id.select29);
        this.filterMark30 = (ImageView) findViewById(R.id.select30);
        this.filterMark31 = (ImageView) findViewById(R.id.select31);
        this.filterMark32 = (ImageView) findViewById(R.id.select32);

        // FilterRenderer gets the trimmed cut-out here. Every later applyFilter call also passes
        // originalBitmap explicitly.
        filterApplier = new FilterRenderer(this);
        filterApplier.setImage(originalBitmap);

        noFilterIcon = (ImageView) findViewById(R.id.no_filter);

        // Rounded-corner preview of the unfiltered image
        int targetWidth = originalBitmap.getWidth();
        int targetHeight = originalBitmap.getHeight();
        // Builds the no-filter thumbnail: a bitmap the same size and config as originalBitmap,
        // into which the image is painted through a clamped BitmapShader on a rounded rectangle.
        Bitmap targetBitmap = Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                originalBitmap.getConfig());

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(originalBitmap,
                BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));

        RectF rect = new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        // The 100 px corner radius is in bitmap pixels, so the rounding looks smaller on a large
        // cut-out than on a small one.
        canvas.drawRoundRect(rect, 100f, 100f, paint);
        noFilterIcon.setImageBitmap(targetBitmap);

        noFilterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the main image to the unfiltered cut-out and removes the texture overlay.
                // The slider color filter and the filter marks stay as they are.
                mainImage.setImageBitmap(originalBitmap);
                magicImage.setImageBitmap(null);
            }
        });




        textureRecycler = (RecyclerView) findViewById(R.id.recycler);
        blendRecycler = (RecyclerView) findViewById(R.id.recycler_blend);
        BlendFilter dataSource = new BlendFilter(this);

        textureAdapter = new OverlayAdapter(this);

        // The field starts as null on a new activity, so this always creates the processor. The
        // adapter below shares it.
        if (blendProcessor == null)
            blendProcessor = new BlendProcessor(this);

        // BlendAdapter gets the processor and the list of filters from BlendFilter. textureAdapter
        // and blendAdapter both show horizontal strips.
        blendAdapter = new BlendAdapter(this, blendProcessor, dataSource.filters);
        textureRecycler.setAdapter(textureAdapter);
        blendRecycler.setAdapter(blendAdapter);
        textureRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        blendRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        textureRecycler.setHasFixedSize(true);
        blendRecycler.setHasFixedSize(true);



        // A tap at position n loads texture n. Only positions 0..14 have textures; see
        // loadTextureBitmap.
        textureRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                loadTextureBitmap(position);
            }
        }));


    }

    /**
     * Looks up the toolbar, adjust panel and slider views, shows originalBitmap and fills the
     * sticker list. onCreate calls it after the trim and before the text panel views are looked
     * up.
     */
    public void initViews() {
        this.magicImage = (ImageView) findViewById(R.id.magic);

        this.mainFrame = (FrameLayout) findViewById(R.id.main_fram);
        this.adjustHideIcon = (ImageView) findViewById(R.id.adjust_gone_background);
        this.adjustLayout = (LinearLayout) findViewById(R.id.layout_adjust);
        this.effectLayout = (LinearLayout) findViewById(R.id.effectlayout);
        this.mainOptionsLayout = (LinearLayout) findViewById(R.id.linear);

        this.brightnessLabel = (TextView) findViewById(R.id.brithness);
        this.hueLabel = (TextView) findViewById(R.id.hue);
        this.contrastLabel = (TextView) findViewById(R.id.constrant);
        this.saturationLabel = (TextView) findViewById(R.id.situration);
        this.adjustIcon = (ImageView) findViewById(R.id.adjust);
        this.textIcon = (ImageView) findViewById(R.id.text);
        this.stickerIcon = (ImageView) findViewById(R.id.sticker);
        this.effectIcon = (ImageView) findViewById(R.id.effect);

        this.brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        this.contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_constrnt);
        this.hueSeekBar = (SeekBar) findViewById(R.id.seekbar_hue);
        this.saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_situration);
        this.mainImage = (ImageView) findViewById(R.id.image1);


        this.mainFrame.setOnClickListener(this);
        this.adjustLayout.setOnClickListener(this);
        this.adjustHideIcon.setOnClickListener(this);
        this.mainOptionsLayout.setOnClickListener(this);
        this.effectLayout.setOnClickListener(this);

        this.adjustIcon.setOnClickListener(this);
        this.textIcon.setOnClickListener(this);
        this.stickerIcon.setOnClickListener(this);
        this.effectIcon.setOnClickListener(this);
        // The sliders and labels all go to the shared onClick. Only the label ids have branches
        // there, and the slider listeners themselves are attached when a label is tapped.
        this.brightnessSeekBar.setOnClickListener(this);
        this.contrastSeekBar.setOnClickListener(this);
        this.hueSeekBar.setOnClickListener(this);
        this.saturationSeekBar.setOnClickListener(this);

        this.brightnessLabel.setOnClickListener(this);
        this.hueLabel.setOnClickListener(this);
        this.contrastLabel.setOnClickListener(this);
        this.saturationLabel.setOnClickListener(this);
        mainImage.setImageBitmap(originalBitmap);

        // The grid dialog shows these entries in list order, repeats included, and a tapped
        // position indexes straight into this list.
        stickerResIds.add(R.drawable.sticker1);
        stickerResIds.add(R.drawable.sticker2);
        stickerResIds.add(R.drawable.sticker3);
        stickerResIds.add(R.drawable.sticker4);
        stickerResIds.add(R.drawable.sticker5);
        stickerResIds.add(R.drawable.sticker1);
        stickerResIds.add(R.drawable.sticker2);
        stickerResIds.add(R.drawable.sticker3);
        stickerResIds.add(R.drawable.sticker4);
        stickerResIds.add(R.drawable.sticker5);
        stickerResIds.add(R.drawable.sticker6);
        stickerResIds.add(R.drawable.sticker7);
        stickerResIds.add(R.drawable.sticker8);
        stickerResIds.add(R.drawable.sticker9);
        stickerResIds.add(R.drawable.sticker10);
        stickerResIds.add(R.drawable.sticker11);
        stickerResIds.add(R.drawable.sticker12);
        stickerResIds.add(R.drawable.sticker13);
        stickerResIds.add(R.drawable.sticker14);
        stickerResIds.add(R.drawable.sticker15);

        stickerResIds.add(R.drawable.sticker16);
        stickerResIds.add(R.drawable.sticker17);
        stickerResIds.add(R.drawable.sticker18);
        stickerResIds.add(R.drawable.sticker19);
        stickerResIds.add(R.drawable.sticker20);
        stickerResIds.add(R.drawable.sticker21);
        stickerResIds.add(R.drawable.sticker22);
        stickerResIds.add(R.drawable.sticker23);
        stickerResIds.add(R.drawable.sticker24);
        stickerResIds.add(R.drawable.sticker25);
        stickerResIds.add(R.drawable.sticker26);
        stickerResIds.add(R.drawable.sticker27);
        stickerResIds.add(R.drawable.sticker28);
        stickerResIds.add(R.drawable.sticker29);
        stickerResIds.add(R.drawable.sticker30);
        stickerResIds.add(R.drawable.sticker31);
        stickerResIds.add(R.drawable.sticker32);
        stickerResIds.add(R.drawable.sticker33);
        stickerResIds.add(R.drawable.sticker34);
        stickerResIds.add(R.drawable.sticker35);
        stickerResIds.add(R.drawable.sticker36);
        stickerResIds.add(R.drawable.sticker37);
        stickerResIds.add(R.drawable.sticker38);
        stickerResIds.add(R.drawable.sticker39);
        stickerResIds.add(R.drawable.sticker40);
        stickerResIds.add(R.drawable.sticker42);
        stickerResIds.add(R.drawable.sticker43);
        stickerResIds.add(R.drawable.sticker44);
        stickerResIds.add(R.drawable.sticker45);
        stickerResIds.add(R.drawable.sticker46);
        stickerResIds.add(R.drawable.sticker48);
        stickerResIds.add(R.drawable.sticker49);
        stickerResIds.add(R.drawable.sticker50);
        stickerResIds.add(R.drawable.sticker51);
        stickerResIds.add(R.drawable.sticker52);
        stickerResIds.add(R.drawable.sticker58);
        stickerResIds.add(R.drawable.sticker59);
        stickerResIds.add(R.drawable.sticker60);
        stickerResIds.add(R.drawable.sticker61);
        stickerResIds.add(R.drawable.sticker62);
        stickerResIds.add(R.drawable.sticker58);
        stickerResIds.add(R.drawable.sticker59);
        stickerResIds.add(R.drawable.sticker60);
        stickerResIds.add(R.drawable.sticker61);
        stickerResIds.add(R.drawable.sticker62);
        stickerResIds.add(R.drawable.sticker63);
        stickerResIds.add(R.drawable.sticker64);
        stickerResIds.add(R.drawable.sticker65);
        stickerResIds.add(R.drawable.sticker66);
        stickerResIds.add(R.drawable.sticker67);
        stickerResIds.add(R.drawable.sticker68);
        stickerResIds.add(R.drawable.sticker69);
        stickerResIds.add(R.drawable.sticker70);
        stickerResIds.add(R.drawable.sticker71);
        stickerResIds.add(R.drawable.sticker72);
        stickerResIds.add(R.drawable.sticker75);
        stickerResIds.add(R.drawable.sticker76);
        stickerResIds.add(R.drawable.sticker77);
        stickerResIds.add(R.drawable.sticker73);
        stickerResIds.add(R.drawable.sticker74);
        stickerResIds.add(R.drawable.sticker75);
        stickerResIds.add(R.drawable.sticker76);
        stickerResIds.add(R.drawable.sticker77);
        stickerResIds.add(R.drawable.sticker78);
        stickerResIds.add(R.drawable.sticker79);
        stickerResIds.add(R.drawable.sticker80);
        stickerResIds.add(R.drawable.sticker81);
        stickerResIds.add(R.drawable.sticker82);
        stickerResIds.add(R.drawable.sticker83);
        stickerResIds.add(R.drawable.sticker84);
        stickerResIds.add(R.drawable.sticker85);
        stickerResIds.add(R.drawable.sticker86);
        stickerResIds.add(R.drawable.sticker87);

        stickerResIds.add(R.drawable.sticker88);
        stickerResIds.add(R.drawable.sticker89);
        stickerResIds.add(R.drawable.sticker90);
        stickerResIds.add(R.drawable.sticker91);
        stickerResIds.add(R.drawable.sticker92);
        stickerResIds.add(R.drawable.sticker94);
        stickerResIds.add(R.drawable.sticker95);
        stickerResIds.add(R.drawable.sticker96);
        stickerResIds.add(R.drawable.sticker97);
        stickerResIds.add(R.drawable.sticker98);
        stickerResIds.add(R.drawable.sticker99);
        stickerResIds.add(R.drawable.sticker100);
        stickerResIds.add(R.drawable.sticker96);
        stickerResIds.add(R.drawable.sticker97);
        stickerResIds.add(R.drawable.sticker98);
        stickerResIds.add(R.drawable.sticker99);
        stickerResIds.add(R.drawable.sticker100);
        stickerResIds.add(R.drawable.sticker101);
        stickerResIds.add(R.drawable.sticker102);
        stickerResIds.add(R.drawable.sticker103);
        stickerResIds.add(R.drawable.sticker104);
        stickerResIds.add(R.drawable.sticker105);
        stickerResIds.add(R.drawable.sticker106);
        stickerResIds.add(R.drawable.sticker107);
        stickerResIds.add(R.drawable.sticker108);
        stickerResIds.add(R.drawable.sticker109);
        stickerResIds.add(R.drawable.sticker110);

        stickerResIds.add(R.drawable.sticker111);
        stickerResIds.add(R.drawable.sticker112);
        stickerResIds.add(R.drawable.sticker113);
        stickerResIds.add(R.drawable.sticker114);
        stickerResIds.add(R.drawable.sticker189);
        stickerResIds.add(R.drawable.sticker115);
        stickerResIds.add(R.drawable.sticker116);
        stickerResIds.add(R.drawable.sticker117);
        stickerResIds.add(R.drawable.sticker118);
        stickerResIds.add(R.drawable.sticker119);
        stickerResIds.add(R.drawable.sticker115);
        stickerResIds.add(R.drawable.sticker116);
        stickerResIds.add(R.drawable.sticker117);
        stickerResIds.add(R.drawable.sticker118);
        stickerResIds.add(R.drawable.sticker119);
        stickerResIds.add(R.drawable.sticker145);
        stickerResIds.add(R.drawable.sticker120);
        stickerResIds.add(R.drawable.sticker121);
        stickerResIds.add(R.drawable.sticker122);
        stickerResIds.add(R.drawable.sticker123);
        stickerResIds.add(R.drawable.sticker124);
        stickerResIds.add(R.drawable.sticker143);
        stickerResIds.add(R.drawable.sticker142);
        stickerResIds.add(R.drawable.sticker125);
        stickerResIds.add(R.drawable.sticker126);
        stickerResIds.add(R.drawable.sticker128);
        stickerResIds.add(R.drawable.sticker129);
        stickerResIds.add(R.drawable.sticker130);
        stickerResIds.add(R.drawable.sticker131);
        stickerResIds.add(R.drawable.sticker132);
        stickerResIds.add(R.drawable.sticker128);
        stickerResIds.add(R.drawable.sticker129);
        stickerResIds.add(R.drawable.sticker130);
        stickerResIds.add(R.drawable.sticker131);
        stickerResIds.add(R.drawable.sticker132);
        stickerResIds.add(R.drawable.sticker133);
        stickerResIds.add(R.drawable.sticker134);
        stickerResIds.add(R.drawable.sticker135);
        stickerResIds.add(R.drawable.sticker136);
        stickerResIds.add(R.drawable.sticker137);
        stickerResIds.add(R.drawable.sticker138);
        stickerResIds.add(R.drawable.sticker139);
        stickerResIds.add(R.drawable.sticker140);
        stickerResIds.add(R.drawable.sticker141);
        stickerResIds.add(R.drawable.sticker148);




        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the frame deselects text stickers and takes the image stickers out
                // of edit mode. Returning false leaves the event unconsumed, so the frame's other
                // touch handling still gets it.
                stickerView.clearSelection(true);
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                if (staticStickerView != null) {
                    staticStickerView.setInEdit(false);
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE &&(this.stickerView.getCurrentSticker() instanceof TextSticker)) {
            this.currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
            this.currentText = intent.getStringExtra("edittext");
            TextSticker textSticker = this.currentTextSticker;
            textSticker.text = this.currentText;
            textSticker.updateText();
            this.stickerView.invalidate();
        }
        // A cancelled picker returns no intent, and the null check skips it.
        if (requestCode == 201 && intent != null) {
            this.backgroundPreview.setImageURI(intent.getData());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.adjust) {
            switchPanel(this.mainOptionsLayout, this.adjustLayout);
            this.backgroundIcon.setImageResource(R.drawable.ic_background1);
            this.textIcon.setImageResource(R.drawable.ic_text1);
            this.adjustIcon.setImageResource(R.drawable.ic_adjust);
            this.effectIcon.setImageResource(R.drawable.ic_effect1);
            this.stickerIcon.setImageResource(R.drawable.ic_sticker1);


        } else if (view.getId() == R.id.adjust_gone_background) {
            switchPanel(this.adjustLayout, this.mainOptionsLayout);
        } else if (view.getId() == R.id.text) {

            switchPanel(this.mainOptionsLayout, this.textOptions);
            this.backgroundIcon.setImageResource(R.drawable.ic_background1);
            this.effectIcon.setImageResource(R.drawable.ic_effect1);
            this.textIcon.setImageResource(R.drawable.ic_text);
            this.adjustIcon.setImageResource(R.drawable.ic_adjust1);
            this.stickerIcon.setImageResource(R.drawable.ic_sticker1);
            // Passes true, so each tap on the text tool adds a new default text sticker even when
            // some already exist.
            addTextSticker(true);

        } else if (view.getId() == R.id.sticker) {
            this.backgroundIcon.setImageResource(R.drawable.ic_background1);
            this.effectIcon.setImageResource(R.drawable.ic_effect1);
            this.textIcon.setImageResource(R.drawable.ic_text1);
            this.adjustIcon.setImageResource(R.drawable.ic_adjust1);
            this.stickerIcon.setImageResource(R.drawable.ic_sticker);

            // Opens a grid of stickers instead of a panel. A tap adds a new StickerImageView to
            // mainFrame, puts it in edit mode and closes the dialog.
            Dialog dialog = new Dialog(this, R.style.MyTheme);
            dialog.setContentView(R.layout.frames);
            GridView gridView = (GridView) dialog.findViewById(R.id.gridview);
            gridView.setAdapter(new StickerGridAdapter(this, this.stickerResIds));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    final StickerImageView stickerImage = new StickerImageView(ImageEditActivity.this);
                    // The position indexes stickerResIds directly, and the resource id is also
                    // kept in selectedStickerRes.
                    selectedStickerRes = stickerResIds.get(position);
                    stickerImage.setImageResource(selectedStickerRes);
                    stickerImage.setOperationListener(new StickerImageView.OperationListener() {});
                    // addView with these params replaces the 200x200 params set just below, so the
                    // view fills the frame.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    stickerImage.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    mainFrame.addView(stickerImage, layoutParams);
                    stickerViews.add(stickerImage);

                    // Only the newest sticker stays in edit mode. The previous current sticker
                    // leaves edit mode before the new one takes its place.
                    if (currentStickerView != null) {
                        currentStickerView.setInEdit(false);
                    }
                    currentStickerView = stickerImage;
                    stickerImage.setInEdit(true);
                    dialog.dismiss();
                }
            });
            dialog.show();


            //Background Effects
        } else if (view.getId() == R.id.effect) {
            switchPanel(this.mainOptionsLayout, this.backgroundOptions);
            this.backgroundIcon.setImageResource(R.drawable.ic_background1);
            this.textIcon.setImageResource(R.drawable.ic_text1);
            this.adjustIcon.setImageResource(R.drawable.ic_adjust1);
            this.effectIcon.setImageResource(R.drawable.ic_effect);
            this.stickerIcon.setImageResource(R.drawable.ic_sticker1);
        }else if (view.getId()==R.id.background){

            switchPanel(this.mainOptionsLayout, this.backgroundPanel);
            this.backgroundIcon.setImageResource(R.drawable.ic_background);
            this.effectIcon.setImageResource(R.drawable.ic_effect1);
            this.textIcon.setImageResource(R.drawable.ic_text1);
            this.adjustIcon.setImageResource(R.drawable.ic_adjust1);
            this.stickerIcon.setImageResource(R.drawable.ic_sticker1);

        } else if (view.getId() == R.id.bg_gone_background) {
            switchPanel(this.backgroundPanel, this.mainOptionsLayout);

            //Brightness and contrast and hue and saturation
        }else if (view.getId() == R.id.brithness) {
            // Shows only the brightness slider, sets it back to its stored position and highlights
            // its label. The listener is attached again on each tap and replaces the previous one.
            this.saturationSeekBar.setVisibility(View.GONE);
            this.contrastSeekBar.setVisibility(View.GONE);
            this.hueSeekBar.setVisibility(View.GONE);
            this.brightnessSeekBar.setVisibility(View.VISIBLE);
            this.brightnessSeekBar.setProgress(this.brightnessProgress);

            brightnessLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            this.hueLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.contrastLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.saturationLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

            this.brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The slider drives the first argument of adjustColor, with a jump at the
                    // midpoint. Example: 70 gives 60 and 51 gives 41, while 49 gives -11 and 30
                    // gives -30. Each call to setColorFilter replaces the filter from the other
                    // sliders.
                    if (progress > 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(progress - 10, 0, 1, 1));
                    } else if (progress < 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(progress - 60, 0, 1, 1));
                    } else if (progress == 50) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, 1, 1));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Stored only when the touch ends, so the saved value is where the finger was
                    // lifted.
                    brightnessProgress = brightnessSeekBar.getProgress();
                }
            });

        }else if (view.getId() == R.id.constrant) {
            this.saturationSeekBar.setVisibility(View.GONE);
            this.contrastSeekBar.setVisibility(View.VISIBLE);
            this.hueSeekBar.setVisibility(View.GONE);
            this.brightnessSeekBar.setVisibility(View.GONE);
            this.contrastSeekBar.setProgress(this.contrastProgress);

            brightnessLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.hueLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.contrastLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            this.saturationLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

            this.contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Contrast is the second argument, at progress - 50. All three branches
                    // compute the same value and differ only in the vibration at 50. Example: 80
                    // gives 30 and 20 gives -30.
                    if (progress > 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, progress - 50, 1, 1));
                    } else if (progress < 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, progress - 50, 1, 1));
                    } else if (progress == 50) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, progress - 50, 1, 1));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    contrastProgress = contrastSeekBar.getProgress();
                }
            });

        } else if (view.getId() == R.id.hue) {
            // Unlike the other three branches, the stored hue is written to the slider before its
            // visibility changes.
            this.hueSeekBar.setProgress(this.hueProgress);
            this.saturationSeekBar.setVisibility(View.GONE);
            this.contrastSeekBar.setVisibility(View.GONE);
            this.hueSeekBar.setVisibility(View.VISIBLE);
            this.brightnessSeekBar.setVisibility(View.GONE);

            brightnessLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.hueLabel.setTextColor(getResources().getColor(R.color.colorAccent));
            this.contrastLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.saturationLabel.setTextColor(getResources().getColor(R.color.colorPrimary));

            this.hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress > 50) {
                        // Hue is the fourth argument, at progress - 50, with the third argument
                        // held at 1. Example: 75 gives 25.
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, 1, progress - 50));
                    } else if (progress < 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, 1, progress - 50));
                    } else if (progress == 50) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, 1, progress - 50));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    hueProgress = hueSeekBar.getProgress();
                }
            });

        } else if (view.getId() == R.id.situration) {
            this.saturationSeekBar.setVisibility(View.VISIBLE);
            this.contrastSeekBar.setVisibility(View.GONE);
            this.hueSeekBar.setVisibility(View.GONE);
            this.brightnessSeekBar.setVisibility(View.GONE);
            this.saturationSeekBar.setProgress(this.saturationProgress);


            brightnessLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.hueLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.contrastLabel.setTextColor(getResources().getColor(R.color.colorPrimary));
            this.saturationLabel.setTextColor(getResources().getColor(R.color.colorAccent));

            this.saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (progress > 50) {
                        // Saturation is the third argument, at progress - 50, with the fourth
                        // argument held at 1. Example: 40 gives -10.
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, progress - 50, 1));
                    } else if (progress < 50) {
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, progress - 50, 1));
                    } else if (progress == 50) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                        mainImage.setColorFilter(ColorFilterGenerator.adjustColor(0, 0, progress - 50, 1));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    saturationProgress = saturationSeekBar.getProgress();
                }
            });
        }


        //// text sticker options
        else if (view.getId() == R.id.layout_text_color) {
            // Each text option opens a sub-panel from textOptions, and its hide icon returns to
            // textOptions. img_gone_text leaves the text tool for the main toolbar.
            this.switchPanel(this.textOptions, this.textColorPanel);
        } else if (view.getId() == R.id.layout_text_style) {
            this.switchPanel(this.textOptions, this.textStyleOptions);
        } else if (view.getId() == R.id.layout_align) {
            this.switchPanel(this.textOptions, this.textAlignOptions);
        } else if (view.getId() == R.id.layout_shadow) {
            this.switchPanel(this.textOptions, this.shadowPanel);
        } else if (view.getId() == R.id.layout_neon) {
            this.switchPanel(this.textOptions, this.neonOptions);
        } else if (view.getId() == R.id.img_gone_text_color) {
            this.switchPanel(this.textColorPanel, this.textOptions);
        } else if (view.getId() == R.id.img_gone_text_2) {
            this.switchPanel(this.textStyleOptions, this.textOptions);
        } else if (view.getId() == R.id.img_gone_text_align) {
            this.switchPanel(this.textAlignOptions, this.textOptions);
        } else if (view.getId() == R.id.img_gone_shadow) {
            this.switchPanel(this.shadowPanel, this.textOptions);
        } else if (view.getId() == R.id.img_gone_neon) {
            this.switchPanel(this.neonOptions, this.textOptions);
        } else if (view.getId() == R.id.img_gone_text) {
            this.switchPanel(this.textOptions, this.mainOptionsLayout);
        } else if (view.getId() == R.id.layout_align_center) {

            // Alignment changes apply only to a selected text sticker. ALIGN_CENTER, ALIGN_NORMAL
            // and ALIGN_OPPOSITE are the Layout.Alignment values for center, start side and end
            // side.
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                currentTextSticker.alignment = Layout.Alignment.ALIGN_CENTER;
                currentTextSticker.updateText();
                stickerView.invalidate();
            }
        } else if (view.getId() == R.id.layout_align_left) {

            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                currentTextSticker.alignment = Layout.Alignment.ALIGN_NORMAL;
                currentTextSticker.updateText();
                stickerView.invalidate();
            }
        } else if (view.getId() == R.id.layout_align_right) {

            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                currentTextSticker.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                currentTextSticker.updateText();
                stickerView.invalidate();
            }

        }

        ///Background Effects options
        else if (view.getId() == R.id.img_gone_colorfilter) {
            // The hide icons of the color filter, blend and artist panels go back to
            // backgroundOptions, and the hide icon of backgroundOptions goes back to the main
            // toolbar. blend_filter_1, 2 and 3 open blendOptions, imageArtistPanel and
            // colorFilterOptions.
            this.switchPanel(this.colorFilterOptions, this.backgroundOptions);
        } else if (view.getId() == R.id.img_gone_blend) {
            this.switchPanel(this.blendOptions, this.backgroundOptions);
        } else if (view.getId() == R.id.img_gone_background) {
            this.switchPanel(this.backgroundOptions, this.mainOptionsLayout);
        } else if (view.getId() == R.id.img_gone_artist) {
            this.switchPanel(this.imageArtistPanel, this.backgroundOptions);
        } else if (view.getId() == R.id.blend_filter_3) {
            this.switchPanel(this.backgroundOptions, this.colorFilterOptions);
        } else if (view.getId() == R.id.blend_filter_1) {
            this.switchPanel(this.backgroundOptions, this.blendOptions);
        } else if (view.getId() == R.id.blend_filter_2) {
            this.switchPanel(this.backgroundOptions, this.imageArtistPanel);
        } else if (view.getId() == R.id.pcpe_hsv_img_18) {
            try {
                // Filters originalBitmap, not the image on screen, so filters replace each other.
                // Index 17 is Contrast. If createFilter or applyFilter throws, the catch leaves
                // the image and marks unchanged.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(17))));
                filterMark18.setVisibility(View.VISIBLE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_19) {
            try {
                // Index 19 in the types list is Sepia.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(19))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.VISIBLE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_20) {
            try {
                // Index 20 in the types list is Vignette.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(20))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.VISIBLE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_22) {
            try {
                // Index 21 in the types list is ToneCurve.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(21))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.VISIBLE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_23) {
            try {
                // Index 23 in the types list is SOBEL_EDGE_DETECTION.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(23))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.VISIBLE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_24) {
            try {
                // Index 24 in the types list is SHARPEN.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(24))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.VISIBLE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_25) {
            try {
                // Index 25 in the types list is GRAYSCALE.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(25))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.VISIBLE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_26) {
            try {
                // Index 26 in the types list is FILTER_GROUP.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(26))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.VISIBLE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_27) {
            try {
                // Index 27 in the types list is Posterize.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(27))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.VISIBLE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_28) {
            try {
                // Index 28 in the types list is Invert.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(28))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.VISIBLE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_29) {
            try {
                // Index 29 in the types list is Hue.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(29))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.VISIBLE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_30) {
            try {
                // Index 30 in the types list is Monochrome.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(30))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.VISIBLE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_31) {
            try {
                // Index 31 in the types list is Emboss.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(31))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.VISIBLE);
                filterMark32.setVisibility(View.GONE);
            } catch (Exception e1) {
            }
        } else if (view.getId() == R.id.pcpe_hsv_img_32) {
            try {
                // Index 32, the last entry added in onCreate, is Highlight Shadow.
                mainImage.setImageBitmap(filterApplier.applyFilter(originalBitmap,
                        FilterTools.createFilter(FilterTools.FilterList.types.get(32))));
                filterMark18.setVisibility(View.GONE);
                filterMark19.setVisibility(View.GONE);
                filterMark20.setVisibility(View.GONE);
                filterMark22.setVisibility(View.GONE);
                filterMark23.setVisibility(View.GONE);
                filterMark24.setVisibility(View.GONE);
                filterMark25.setVisibility(View.GONE);
                filterMark26.setVisibility(View.GONE);
                filterMark27.setVisibility(View.GONE);
                filterMark28.setVisibility(View.GONE);
                filterMark29.setVisibility(View.GONE);
                filterMark30.setVisibility(View.GONE);
                filterMark31.setVisibility(View.GONE);
                filterMark32.setVisibility(View.VISIBLE);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Crops to the smallest box that holds a pixel whose ARGB value is not 0. An all-zero bitmap
     * comes back at full size, because the defaults are the first and last row and column.
     */
    public static Bitmap cropTransparentBorders(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel row by row with a stride of width, so pixel (i, j) sits at j * width
        // + i. For a 100 x 80 bitmap, that is 8000 ints.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int left = 0;
        int top = 0;
        int right = width - 1;
        int bottom = height - 1;

        // Find left border
        for (int i = 0; i < bitmap.getWidth(); i++) {
            boolean found = false;
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (pixels[j * bitmap.getWidth() + i] != 0) {
                    left = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // Find top border
        for (int j = 0; j < bitmap.getHeight(); j++) {
            boolean found = false;
            // The top scan starts at column left, since nothing lies to its left. In the example,
            // row 20 is the first row with content, so top becomes 20.
            for (int i = left; i < bitmap.getWidth(); i++) {
                if (pixels[j * bitmap.getWidth() + i] != 0) {
                    top = j;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // Find right border
        for (int i = bitmap.getWidth() - 1; i >= left; i--) {
            boolean found = false;
            for (int j = bitmap.getHeight() - 1; j >= top; j--) {
                if (pixels[j * bitmap.getWidth() + i] != 0) {
                    right = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // Find bottom border
        for (int j = bitmap.getHeight() - 1; j >= top; j--) {
            boolean found = false;
            for (int i = bitmap.getWidth() - 1; i >= left; i--) {
                if (pixels[j * bitmap.getWidth() + i] != 0) {
                    bottom = j;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }

        // right and bottom are inclusive, so a single column or row of content gives a size of 1.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    @Override
    public void setPreviewBitmap(Bitmap bitmap) {
        // Lets EditorCallback users put a processed bitmap in the main image. It replaces what is
        // shown without changing originalBitmap.
        this.mainImage.setImageBitmap(bitmap);
    }


    /**
     * Hides oldPanel and shows newPanel. Visibility changes at once; the animation only adds
     * movement, with newPanel starting 250 ms later. oldPanel becomes INVISIBLE, not GONE, so it
     * still takes up layout space.
     */
    public void switchPanel(View oldPanel, View newPanel) {
        oldPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_movedown));
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_moveup);
        loadAnimation.setStartOffset(250);
        newPanel.startAnimation(loadAnimation);
        newPanel.setVisibility(View.VISIBLE);
        oldPanel.setVisibility(View.INVISIBLE);
    }



    /**
     * Writes the bitmap as a JPEG at quality 100 into an "Auto Cut Out" folder under external
     * storage, then asks the media scanner to index the file. Returns false, after a stack trace
     * and a toast, if the write throws.
     */
    public final boolean saveBitmap(Bitmap bitmap) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/Auto Cut Out");
        folder.mkdirs();
        // The name is 8 date digits, an underscore, 6 time digits and .jpg, so two saves within
        // the same second get the same name, and the second write replaces the first file.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File imageFile = new File(folder, fileName);
        String fileUri = "file://" + externalStorageDirectory.getAbsolutePath() + "/Auto Cut Out/" + fileName;
        // ImageHolder.path is set before the write, so it holds the new path even when the write
        // then fails.
        ImageHolder.path = externalStorageDirectory.getAbsolutePath() + "/Auto Cut Out/" + fileName;
        Log.d("cache uri=", fileUri);


        // A write failure is printed and shown, and false keeps the share screen closed.
        try (OutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // try-with-resources closes the stream after the flush, and it also closes it when
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The scan is requested once the file is written, so the gallery indexes the whole file.
        MediaScannerConnection.scanFile(this, new String[]{ImageHolder.path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return true;
    }

    /**
     * Takes a View so it matches the signature of a layout onClick binding, and routes to the
     * normal back handling.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Asks for any image content. The result comes back under request code 201, and
     * onActivityResult shows it as the background.
     */
    public void pickBackground(View view) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 201);
    }

    /**
     * Positions 0 to 14 each decode a fixed texture drawable. Any other position keeps the
     * filterBitmap already held. The texture is then masked by the cut-out's shape and shown in
     * the overlay layer.
     */
    public void loadTextureBitmap(int position) {
        if (position == 0) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa7);

        } else if (position == 1) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa3);

        } else if (position == 2) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa2);
        } else if (position == 3) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa4);
        } else if (position == 4) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa5);
        } else if (position == 5) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa6);
        } else if (position == 6) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa1);
        } else if (position == 7) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa8);
        } else if (position == 8) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa9);
        } else if (position == 9) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa10);
        } else if (position == 10) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa11);
        } else if (position == 11) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa12);
        } else if (position == 12) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa13);
        } else if (position == 13) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa14);
        } else if (position == 14) {
            this.filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aaaaa15);
        }

        this.filterSourceBitmap = originalBitmap;
        // The result has the size of originalBitmap. The texture is drawn unscaled at (0,0), so
        // any part beyond that size is cut off, and if the texture is smaller, the area it does
        // not cover stays transparent.
        Bitmap result = Bitmap.createBitmap(filterSourceBitmap.getWidth(), filterSourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With DST_IN, the texture already on the canvas is kept only where the cut-out drawn over
        // it has alpha. Its alpha is scaled by the cut-out's alpha, so transparent areas of the
        // cut-out clear the texture.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(filterBitmap, 0, 0, null);
        canvas.drawBitmap(filterSourceBitmap, 0, 0, paint);
        paint.setXfermode(null);
        this.magicImage.setImageBitmap(result);

    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling, which finishes the activity.
        super.onBackPressed();
    }


    /**
     * Looks up the tapped color by position in a fresh getTextColors list, so that list must have
     * the same order as the one given to textColorAdapter. The index is stored so a later
     * touch-down highlights the same swatch.
     */
    public class TextColorListener implements TextColorAdapter.OnTextColorClickListener {

        @Override
        public void onTextColorClick(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                // getColor resolves the color resource id stored on the ColorItem at that
                // position.
                int color = getResources().getColor(TextStyleData.getTextColors().get(position).colorRes);
                currentTextSticker.colorIndex = position;
                currentTextSticker.textPaint.setColor(color);
                currentTextSticker.updateText();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Gives the selected text sticker a glow: a shadow with an 8 px blur and no offset in the
     * chosen color. neonIndex is stored so the neon list can highlight it again.
     */
    public class NeonColorListener implements ShadowColorAdapter.OnColorSelectedListener {

        @Override
        public void onColorSelected(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                int color = getResources().getColor(TextStyleData.getShadowColors().get(position).colorRes);
                currentTextSticker.neonIndex = position;
                // Paint holds one shadow layer, so this glow replaces any drop shadow from
                // ShadowColorListener, and the reverse is also true, while both indices keep their
                // last values.
                currentTextSticker.textPaint.setShadowLayer(8.0f, 0.0f, 0.0f, color);
                currentTextSticker.updateText();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Gives the selected text sticker a drop shadow with a blur of 1 and an offset of one pixel
     * right and down. It uses the same color list as neon and stores shadowIndex.
     */
    public class ShadowColorListener implements ShadowColorAdapter.OnColorSelectedListener {

        @Override
        public void onColorSelected(View view, int position) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentTextSticker = (TextSticker) stickerView.getCurrentSticker();

                int color = getResources().getColor(TextStyleData.getShadowColors().get(position).colorRes);
                currentTextSticker.shadowIndex = position;
                currentTextSticker.textPaint.setShadowLayer(1.0f, 1.0f, 1.0f, color);
                currentTextSticker.updateText();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Opens an editor pre-filled with currentText, which is the last text set by this activity and
     * not the text read from the tapped sticker. Yes writes the text into the selected text
     * sticker, and No or a tap outside cancels.
     */
    public void showTextDialog() {

        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.textdialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Fills in the default text when nothing has set currentText yet.
        if (this.currentText == null) {
            this.currentText = "Double taps to edit !";
        }

        final EditText editText = (EditText) dialog.findViewById(R.id.edtQuote);
        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        ((TextView) dialog.findViewById(R.id.textview)).setTypeface(Typeface.createFromAsset(getAssets(), "f33_angelline.ttf"));
        editText.setText(this.currentText);
        // Puts the cursor after the last character, so typing continues the existing text.
        editText.setSelection(editText.getText().length());
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The text is applied, and currentText updated, only if a text sticker is still
                // selected. The dialog closes either way.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    currentTextSticker = (TextSticker) stickerView.getCurrentSticker();
                    currentText = editText.getText().toString();
                    currentTextSticker.text = currentText;
                    currentTextSticker.updateText();
                    stickerView.invalidate();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
