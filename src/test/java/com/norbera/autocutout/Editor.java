package com.norbera.autocutout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.norbera.autocutout.Activity.ImageEditActivity;
import com.norbera.autocutout.Activity.ImageEraseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens the editor the way the start does: the launcher asks for a picture and gets one back. */
public final class Editor {
    private Editor() {
    }

    /** 100 x 80, transparent but for an opaque red block on rows 10..69 and columns 5..94. */
    public static Bitmap subject() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        // 60 rows by 90 columns, so 5,400 opaque pixels.
        for (int y = 10; y < 70; y++) {
            for (int x = 5; x < 95; x++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    /** Returns the launcher after the picker answered with the picture. */
    public static ImageEraseActivity pick(Bitmap picture) throws IOException {
        return pick(Uri.fromFile(png(picture)));
    }

    /**
     * Returns the launcher, given the storage permission as a user would, after the picker
     * answered with the picked file, or with nothing if null.
     */
    public static ImageEraseActivity pick(Uri picked) {
        // Granted before the activity is built, so anything the launcher checks while being set up
        // already sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageEraseActivity launcher = Robolectric.buildActivity(ImageEraseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        // Null if the launcher started nothing, in which case the next line fails before the
        // assertion.
        Intent ask = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        if (picked == null) {
            // A cancelled picker answers with no data intent, as a dismissed dialog would.
            shadow.receiveResult(ask, Activity.RESULT_CANCELED, null);
        } else {
            shadow.receiveResult(ask, Activity.RESULT_OK, new Intent().setData(picked));
        }
        return launcher;
    }

    public static ImageEditActivity open(Bitmap picture) throws IOException {
        // The editor is expected to be the next activity the launcher starts once the picture
        // arrives.
        Intent next = shadowOf(pick(picture)).getNextStartedActivity();
        return Robolectric.buildActivity(ImageEditActivity.class, next).setup().get();
    }

    public static File png(Bitmap picture) throws IOException {
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel, so the transparent background survives; the quality
            // argument does not affect PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
