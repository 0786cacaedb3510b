/*
 * Starts the app's flow. On launch it checks the storage-write permission and asks for it if it is
 * missing; otherwise it opens the system picker for any image. The answer to the permission
 * request also leads to the picker, whatever that answer is. The picked photo is decoded into the
 * static bitmap that the editor reads, and then the editor is started. A cancelled or unrelated
 * result closes this activity instead.
 */
package com.calmetro.bikephotocut.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.io.InputStream;

/**
 * The launcher: asks for the storage permission that the save needs, lets the user pick a photo,
 * and opens the editor with it.
 */
public class PowerPixelBike_MainActivity extends AppCompatActivity {
    /** The photo the editor shows. */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Request codes. The picker's code is checked on return, so any other result ends the
     * activity.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_PICK_IMAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            pickImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and any grant result, so a refusal still goes on to the
        // picker.
        pickImage();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // If opening or reading the stream throws, the static bitmap keeps its earlier value
            // and the editor is still started.
            finalEditedBitmapImage = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, PowerPixelBike_PhotoEditingActivity.class));
    }
}
