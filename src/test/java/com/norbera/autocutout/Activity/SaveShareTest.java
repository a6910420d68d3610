/*
 * Checks that saving writes the editor frame as a dated JPEG in an Auto Cut Out folder under
 * external storage, records it in ImageHolder and starts ActShareImage. Then checks that the share
 * button sends that file through a chooser, and, in a second test, that back finishes the editor.
 */
package com.norbera.autocutout.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.norbera.autocutout.Editor;
import com.norbera.autocutout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import common.ImageHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveWritesJpegOfFrameAndShareSendsIt() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        editor.saveButton.performClick();

        File file = new File(ImageHolder.path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Auto Cut Out"), file.getParentFile());
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image keeps the subject's 90 by 60 size, and its centre must be strongly red,
        // with slack for JPEG loss.
        assertEquals(90, saved.getWidth());
        assertEquals(60, saved.getHeight());
        int centre = saved.getPixel(45, 30);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActShareImage.class.getName(), next.getComponent().getClassName());
        // The share activity is built from the intent the editor started, so it runs with whatever
        // extras the save put on that intent.
        ActShareImage share = Robolectric.buildActivity(ActShareImage.class, next).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((android.widget.ImageView) share.findViewById(R.id.share_image)).getDrawable();
        // assertSame checks identity: the share screen shows the same Bitmap instance that
        // ImageHolder holds.
        assertSame(ImageHolder.bitmap, shown.getBitmap());

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, and the stream Uri of that intent
        // must end in the saved file's name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith(file.getName()));
    }

    @Test
    public void backClosesEditor() throws Exception {
        ImageEditActivity editor = Editor.open(Editor.subject());
        // back is called with a null View.
        editor.back(null);
        assertTrue(editor.isFinishing());
    }
}
