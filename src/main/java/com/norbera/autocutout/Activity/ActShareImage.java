/*
 * Nothing arrives in the Intent. The screen reads the static ImageHolder fields once when it is
 * created and again on each tap of share, so they must still hold the saved picture and its path
 * while the screen is open.
 */
package com.norbera.autocutout.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.norbera.autocutout.R;

import java.io.File;

import common.ImageHolder;

/**
 * The share screen that Save opens: it shows ImageHolder.bitmap and sends the JPEG at
 * ImageHolder.path through a chooser.
 */
public class ActShareImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_image);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(ImageHolder.bitmap);
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
                // The JPEG is turned into a content URI under the authority package name +
                // ".fileprovider". That authority must match a FileProvider declared in the
                // manifest whose paths cover ImageHolder.path, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ActShareImage.this, getPackageName() + ".fileprovider",
                        new File(ImageHolder.path));
                // The grant lets the app the user picks read this content URI, which it could not
                // open by the file path.
                share.putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lists the receiving apps each time under this title.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
