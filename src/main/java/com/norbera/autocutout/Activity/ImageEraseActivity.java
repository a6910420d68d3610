package com.norbera.autocutout.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher. It asks for the storage permission that Save needs when it is not granted, then,
 * whatever the answer, for a picture (a cut-out with a transparent background, or any picture),
 * decodes it into erasedBitmap and opens ImageEditActivity. A cancelled pick, or a file that does
 * not decode, opens nothing.
 */
public class ImageEraseActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 100;
    public static final int ASK_STORAGE = 101;
    /**
     * Static, so ImageEditActivity reads it without passing the bitmap through an Intent. It holds
     * the last decoded picture until another replaces it.
     */
    public static Bitmap erasedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only runs on a fresh start. After recreation, the request or picker already running
        // delivers its result here.
        if (savedInstanceState == null) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ASK_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so the picker opens whether the permission was granted or
        // denied.
        if (requestCode == ASK_STORAGE) {
            pickImage();
        }
    }

    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    erasedBitmap = bitmap;
                    startActivity(new Intent(this, ImageEditActivity.class));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The activity finishes on every outcome, including a cancel or a read error. This screen
        // has no layout, so Back from the editor does not return to it.
        finish();
    }
}
