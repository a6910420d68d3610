/*
 * Tests the start path. ImageEraseActivity asks for storage permission and opens the picker; a
 * picked image opens the editor, whose main image is the picture trimmed to its non-transparent
 * bounds. A cancelled pick, or a file that does not decode, finishes the launcher without starting
 * anything. Empty, single-row and single-column pictures check the edges of the trim.
 */
package com.norbera.autocutout.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.norbera.autocutout.Editor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Bitmap shown(ImageEditActivity editor) {
        // Expects the main image to hold a BitmapDrawable.
        return ((BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
    }

    @Test
    public void pickedPictureOpensEditorWithTrimmedSubject() throws Exception {
        Bitmap subject = shown(Editor.open(Editor.subject()));
        assertEquals(90, subject.getWidth());
        assertEquals(60, subject.getHeight());
        // Both corners of the 90 by 60 image are red, so the shown image begins and ends on
        // subject pixels.
        assertEquals(Color.RED, subject.getPixel(0, 0));
        assertEquals(Color.RED, subject.getPixel(89, 59));
    }

    @Test
    public void cancelOrFileThatDoesNotDecodeOpensNothing() throws Exception {
        // With a null Uri, the launcher starts nothing and finishes.
        ImageEraseActivity launcher = Editor.pick((Uri) null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        // A plain text file cannot be decoded as a picture, so it must take the same path as a
        // cancel.
        File text = File.createTempFile("pick", ".txt");
        Files.write(text.toPath(), "not a picture".getBytes());
        launcher = Editor.pick(Uri.fromFile(text));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutStorageLauncherAsksAndOpensPickerWhateverTheAnswer() {
        ImageEraseActivity launcher = Robolectric.buildActivity(ImageEraseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        // Only the system's permission screen opens until the answer comes.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        // The queue is empty after the permission screen, so no picker has started yet.
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        // Even a denial must lead on to the GET_CONTENT picker.
        launcher.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void emptyPictureAndSingleRowOrColumnOpenTrimmed() throws Exception {
        // A new ARGB_8888 bitmap is fully transparent; the copies each get six blue pixels, at x
        // 13 to 18 on row 20 and at y 13 to 18 in column 25.
        Bitmap empty = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Bitmap row = empty.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap column = empty.copy(Bitmap.Config.ARGB_8888, true);
        for (int i = 3; i < 9; i++) {
            row.setPixel(i + 10, 20, Color.BLUE);
            column.setPixel(25, i + 10, Color.BLUE);
        }
        Bitmap whole = shown(Editor.open(empty));
        // With no opaque pixel, the trim keeps the whole 40 by 30 picture rather than an empty
        // one.
        assertEquals(40, whole.getWidth());
        assertEquals(30, whole.getHeight());
        Bitmap line = shown(Editor.open(row));
        assertEquals(6, line.getWidth());
        assertEquals(1, line.getHeight());
        Bitmap bar = shown(Editor.open(column));
        assertEquals(1, bar.getWidth());
        assertEquals(6, bar.getHeight());
        // The last pixel of the 1 by 6 bar is the blue at y 18, so the trim keeps both ends of the
        // bounds.
        assertEquals(Color.BLUE, bar.getPixel(0, 5));
    }
}
