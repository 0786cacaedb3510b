/*
 * Shows the editor's last saved bitmap. The share button sends the saved file to another app
 * through a FileProvider content URI.
 */
package com.calmetro.bikephotocut.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.calmetro.bikephotocut.R;

import java.io.File;

/** Shows the saved picture and shares its file. */
public class PowerPixelBike_ShareImageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(PowerPixelBike_PhotoEditingActivity.bmpFinalSave);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The file path comes from the starting intent's imgPath extra. Without that extra there
        // is no file to share.
        File file = new File(getIntent().getStringExtra("imgPath"));
        // The authority must match a provider declared as the package name plus .provider;
        // otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own storage permission.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(share);
    }
}
