/*
 * Shows the edited picture left in PowerPixelBike_MainActivity.finalEditedBitmapImage inside a
 * square frame, lets the user lay picture stickers on frm_Main and text stickers on fl_Sticker,
 * and saves frm_Main as a PNG before opening the share screen. Text editing runs through shared
 * fields such as font_index, opacity, distance and textColor: every control writes one of them and
 * calls displayPreviewText, which restyles txt_preview. Done snapshots txt_preview in
 * createTextImage, records the settings under a tag in PowerPixelBike_Constant.mTextDetailArray
 * and places the bitmap with addPhotoView; tapping that sticker later restores the settings. Save
 * shows the first ready interstitial, whose close callback starts SaveImageTask, or starts it at
 * once when none is ready.
 */
package com.calmetro.bikephotocut.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.ads.fullscreen.Video;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnVideoEnded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.calmetro.bikephotocut.Adapter.PowerPixelBike_ColorAdapter;
import com.calmetro.bikephotocut.Adapter.PowerPixelBike_StickerAdapter;
import com.calmetro.bikephotocut.Adapter.PowerPixelBike_TextGradientAdapter;
import com.calmetro.bikephotocut.Adapter.PowerPixelBike_TextPatternAdapter;
import com.calmetro.bikephotocut.Adapter.PowerPixelBike_TextStyleAdapter;
import com.calmetro.bikephotocut.R;
import com.calmetro.bikephotocut.Sticker.StickerView;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_CustomTextView;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_TextDetails;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_comman;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PowerPixelBike_PhotoEditingActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout llSticker;
    private LinearLayout llText;
    /**
     * Picture stickers added to frm_Main, in the order they were added; onTop moves an entry to
     * the end of this list.
     */
    private ArrayList<View> mViews;
    /**
     * Text stickers in fl_Sticker, kept in the same order as fl_Sticker draws them, so the last
     * entry is the topmost one.
     */
    private ArrayList<View> mTextViews;
    private FrameLayout fl_Sticker;
    private static final int REQUEST_READ_LOCATION = 0;
    FrameLayout frm_Main;
    /**
     * The picture sticker now in edit mode, or null until the first sticker is added;
     * setCurrentEdit keeps at most one picture sticker in edit mode.
     */
    private StickerView mCurrentView;
    /**
     * The text sticker now in edit mode, or null until the first text is placed;
     * setCurrentTextEdit swaps it the same way as for picture stickers.
     */
    com.calmetro.bikephotocut.TextSticker.StickerView mCurrentTextView;
    private ImageView orgImage;
    /**
     * frm_Main's own layout params, set in onCreate to a square as wide as the screen; the same
     * object is passed to addView for every picture and text sticker, so each sticker view is
     * given that square size.
     */
    ViewGroup.LayoutParams params;
    private GridView strickergrid;
    /**
     * Drawable ids for the sticker grid; a grid position is used directly as an index into this
     * list.
     */
    ArrayList<Integer> stickerList;
    private PowerPixelBike_CustomTextView ic_back;
    /**
     * Static, so it outlives this instance; it holds the frm_Main snapshot taken in onPostExecute
     * after a save that wrote its file.
     */
    public static Bitmap bmpFinalSave;
    private PowerPixelBike_CustomTextView save;
    private int initColor;
    AVLoadingIndicatorView img_save_loader;

    // Ads
    private AdView mAdView;
    /**
     * Three interstitials are loaded in onCreate. Save shows the first one that is ready, and each
     * one's dismissal callback reloads it for the next save and then runs SaveImageTask.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    private Interstitial interstitial;
    private InterstitialAd interstitialAd;


    // Appnext
    private OnAdClicked onAdClicked;
    /**
     * Appnext callbacks; only onAdClosed does work, by reloading the interstitial and starting the
     * save.
     */
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;
    private OnVideoEnded onVideoEnded;

    static {
        // Runs once when the class is first initialized, before any instance exists;
        // System.loadLibrary throws UnsatisfiedLinkError if the library cannot be found.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Initializes the mobile ads library with a string resource and loads a banner into
     * R.id.adView; it uses findViewById, so it must run after setContentView.
     */
    private void showbanner() {
        MobileAds.initialize(this, getString(R.string.banner_footer));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Builds the screen. setContentView must come before bindView, since bindView and every
     * findViewById below look up views from that layout. The sticker lists are created first so
     * they exist before any sticker can be added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initColor = getResources().getColor(R.color.white);
        setContentView(R.layout.activity_image_editing);
        Appnext.init(this);


        mViews = new ArrayList<View>();
        mTextViews = new ArrayList<View>();
        bindView();

        showbanner();

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // The loaded ad is inflated only when it is the instance still held in nativeBannerAd,
            // so a callback for any other ad object is ignored.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        nativeBannerAd.loadAd();

        Video.setStreamingMode(true);
        onVideoEnded = new OnVideoEnded() {
            @Override
            public void videoEnded() {

            }
        };

        onAdLoaded = new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {

            }
        };

        onAdError = new OnAdError() {
            @Override
            public void adError(String s) {

            }
        };

        // Closing the interstitial reloads it and then saves, so the save waits until the ad is
        // dismissed.
        onAdClosed = new OnAdClosed() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd();
                new SaveImageTask().execute();
            }
        };

        onAdClicked = new OnAdClicked() {
            @Override
            public void adClicked() {

            }
        };

        // All four callbacks are attached before loadAd, so the first load already reports through
        // them.
        interstitial = new Interstitial(this, getResources().getString(R.string.appnext_indestrial));
        interstitial.setOnAdClickedCallback(onAdClicked);
        interstitial.setOnAdClosedCallback(onAdClosed);
        interstitial.setOnAdErrorCallback(onAdError);
        interstitial.setOnAdLoadedCallback(onAdLoaded);
        interstitial.loadAd();

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_full_screen_fb));
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Dismissal reloads this interstitial for the next save and starts the save for the
            // current one.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
                new SaveImageTask().execute();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        mInterstitialAdMob.setAdListener(new AdListener() {
            // Closing the ad reloads it with a fresh request and then starts the save.
            @Override
            public void onAdClosed() {
                mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
                new SaveImageTask().execute();

            }
        });


        // make the frame a square as wide as the screen
        params = frm_Main.getLayoutParams();
        params.width = PowerPixelBike_comman.GetScreenWidth(this);
        params.height = PowerPixelBike_comman.GetScreenWidth(this);
        frm_Main.setLayoutParams(params);

        findViewById(R.id.btn_cancel_text).setOnClickListener(this);
        findViewById(R.id.txt_done).setOnClickListener(this);

        grid_text_styles = findViewById(R.id.grid_text_styles);
        grid_text_color = findViewById(R.id.grid_text_color);
        grid_text_shadow_color = findViewById(R.id.grid_text_shadow_color);
        grid_text_gradient = findViewById(R.id.grid_text_gradient);
        grid_text_pattern = findViewById(R.id.grid_text_pattern);
        ll_txt_tools = findViewById(R.id.ll_txt_tools);
        seekbar_txt_shadow = findViewById(R.id.seekbar_txt_shadow);
        seekbar_txt_opacity = findViewById(R.id.seekbar_txt_opacity);
        seekbar_txt_size = findViewById(R.id.seekbar_txt_size);
        // Progress becomes distance, which displayPreviewText uses as both the x and y offset of
        // the shadow; progress 5 moves the shadow 5 pixels right and 5 down.
        seekbar_txt_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distance = progress;
                displayPreviewText();
            }
        });
        seekbar_txt_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 10 to get the alpha for the preview; progress 7 gives 0.7
                // and progress 10 gives full opacity 1.0.
                opacity = (float) progress / 10;
                displayPreviewText();
            }
        });
        seekbar_txt_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as the text size as it stands; TextView.setTextSize(float)
                // takes scaled pixels, so progress 30 matches the default font_size of 30sp.
                font_size = progress;
                displayPreviewText();
            }
        });

        edt_txt_text = findViewById(R.id.edt_txt_text);
        txt_preview = findViewById(R.id.txt_preview);
        // Each edit of the text refreshes the preview, so txt_preview always shows the text the
        // user is typing.
        edt_txt_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                displayPreviewText();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds the row of tool icons whose clicks decide which text panel is visible.
        fillUpTextToolsIcons();

        // A style position becomes font_index, an index into PowerPixelBike_Constant.font_name,
        // from which displayPreviewText loads the typeface.
        grid_text_styles.setAdapter(new PowerPixelBike_TextStyleAdapter(PowerPixelBike_PhotoEditingActivity.this, PowerPixelBike_PhotoEditingActivity.this));
        grid_text_styles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                font_index = position;
                displayPreviewText();
            }
        });

        // One adapter backs both colour grids, so a position in either grid indexes the same
        // PowerPixelBike_Constant.color array.
        PowerPixelBike_ColorAdapter colorAdapter = new PowerPixelBike_ColorAdapter(PowerPixelBike_PhotoEditingActivity.this, PowerPixelBike_PhotoEditingActivity.this);
        grid_text_color.setAdapter(colorAdapter);
        grid_text_shadow_color.setAdapter(colorAdapter);
        grid_text_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a text colour also sets textColor back to "color", which clears any
                // gradient or pattern shader in the preview.
                txt_added_color = PowerPixelBike_Constant.color[position];
                textColor = "color";
                displayPreviewText();
            }
        });
        grid_text_shadow_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shadow colour changes only the shadow and leaves the fill mode in textColor
                // as it is.
                txt_added_shadow_color = PowerPixelBike_Constant.color[position];
                displayPreviewText();
            }
        });
        grid_text_gradient.setAdapter(new PowerPixelBike_TextGradientAdapter(PowerPixelBike_PhotoEditingActivity.this, PowerPixelBike_PhotoEditingActivity.this));
        grid_text_gradient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes PowerPixelBike_Constant.gradient, and textColor "gradient"
                // makes the preview fill its text with that drawable.
                font_gradient = position;
                textColor = "gradient";
                displayPreviewText();
            }
        });
        grid_text_pattern.setAdapter(new PowerPixelBike_TextPatternAdapter(PowerPixelBike_PhotoEditingActivity.this));
        grid_text_pattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes PowerPixelBike_Constant.txt_pattern, and textColor
                // "pattern" makes the preview tile that drawable over the text.
                font_pattern = position;
                textColor = "pattern";
                displayPreviewText();
            }
        });


    }

    GridView grid_text_styles;
    GridView grid_text_color;
    GridView grid_text_shadow_color;
    GridView grid_text_gradient;
    GridView grid_text_pattern;
    LinearLayout ll_txt_tools;
    EditText edt_txt_text;
    /**
     * Fill mode of the preview text, one of "color", "gradient" or "pattern"; it picks the branch
     * in displayPreviewText and is stored with each text record.
     */
    String textColor = "color";
    SeekBar seekbar_txt_shadow, seekbar_txt_opacity, seekbar_txt_size;

    /**
     * Draws the view into a new ARGB bitmap of its current size; Bitmap.createBitmap throws
     * IllegalArgumentException if the view has not been laid out and has zero width or height.
     */
    private Bitmap getbitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        return returnedBitmap;
    }

    /**
     * Looks up the main views, fills and wires the sticker grid, and puts the edited picture from
     * PowerPixelBike_MainActivity into orgImage.
     */
    private void bindView() {
        strickergrid = findViewById(R.id.strickergrid);
        // The list must be filled before setUpStickerGrid, because the sticker adapter is built
        // from it.
        setStickerList();

        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        setUpStickerGrid();

        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        llText = findViewById(R.id.ll_text);
        llText.setOnClickListener(this);
        frm_Main = findViewById(R.id.frm_Main);
        frm_Main.setOnClickListener(this);
        // Measures frm_Main with no size limits and lays it out at its measured size, then builds
        // its drawing cache, so the frame has a size and a cache before the normal layout pass.
        frm_Main.setDrawingCacheEnabled(true);
        frm_Main.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frm_Main.layout(0, 0,
                frm_Main.getMeasuredWidth(),
                frm_Main.getMeasuredHeight());
        frm_Main.buildDrawingCache(true);
        llSticker = findViewById(R.id.ll_sticker);
        llSticker.setOnClickListener(this);
        fl_Sticker = findViewById(R.id.fl_Sticker);
        orgImage = findViewById(R.id.org_Img);
        // The picture comes from a static field of PowerPixelBike_MainActivity; if that field is
        // null the ImageView shows nothing.
        orgImage.setImageBitmap(PowerPixelBike_MainActivity.finalEditedBitmapImage);
        img_save_loader = findViewById(R.id.img_save_loader);
    }

    /**
     * Back closes the open panel first: the sticker grid, then the text panel. Only when neither
     * is open does it start PowerPixelBike_MainActivity for result with request code 1; it does
     * not call finish.
     */
    @Override
    public void onBackPressed() {

        if (strickergrid.getVisibility() == View.VISIBLE) {
            strickergrid.setVisibility(View.GONE);
        } else if (findViewById(R.id.include_text).getVisibility() == View.VISIBLE) {
            findViewById(R.id.include_text).setVisibility(View.GONE);
        } else {
            Intent intent = new Intent(PowerPixelBike_PhotoEditingActivity.this, PowerPixelBike_MainActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Routes every click registered with this listener; the sticker, text, frame and save buttons
     * all take the current picture sticker out of edit mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                onBackPressed();

                break;
            case R.id.ll_sticker:
                strickergrid.setVisibility(View.VISIBLE);
                findViewById(R.id.include_text).setVisibility(View.GONE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            case R.id.ll_text:
                strickergrid.setVisibility(View.GONE);
                // Clearing tag_edited means the next Done adds a new text sticker instead of
                // updating an existing one.
                tag_edited = null;
                findViewById(R.id.include_text).setVisibility(View.VISIBLE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            case R.id.frm_Main:
                strickergrid.setVisibility(View.GONE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            // Hides the grid and takes both current stickers out of edit mode before the frame is
            // captured.
            case R.id.save:
                strickergrid.setVisibility(View.GONE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentTextView != null) {
                    mCurrentTextView.setInEdit(false);
                }
                // The ads are tried in a fixed order, and whichever one is shown starts the save
                // from its close callback.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else if (mInterstitialAdMob.isLoaded()) {
                    mInterstitialAdMob.show();
                } else if (interstitial.isAdLoaded()) {
                    interstitial.showAd();
                } else if (interstitial.isAdLoaded()) {
                    interstitial.showAd();
                } else {
                    // With no ad ready, the save starts at once.
                    new SaveImageTask().execute();
                }
                break;

            case R.id.btn_cancel_text:
                findViewById(R.id.include_text).setVisibility(View.GONE);
                break;
            case R.id.txt_done:
                // Only a text with no characters is refused; text made of spaces passes and
                // becomes a sticker.
                if (edt_txt_text.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Enter Text!!", Toast.LENGTH_SHORT).show();
                } else {
                    createTextImage(edt_txt_text.getText().toString());
                    findViewById(R.id.include_text).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Asks the media scanner to index the single file at imgpath so it appears in the gallery.
     */
    private static void refreshGallery(String imgpath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(imgpath));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows the loader, writes the frame to storage in the background, then opens the share
     * screen, or tells the user when the file could not be written. The task's Bitmap result is
     * always null.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, Bitmap> {

        /**
         * Runs on the UI thread before doInBackground, so the loader is visible while the file is
         * written.
         */
        @Override
        protected void onPreExecute() {
            img_save_loader.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            saveImage();
            return null;
        }

        /**
         * Runs on the UI thread after saveImage returns; it reads the path that saveImage left in
         * PowerPixelBike_Global._url.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            img_save_loader.hide();
            if (PowerPixelBike_Global._url == null) {
                Toast.makeText(PowerPixelBike_PhotoEditingActivity.this, "Image not saved!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The frame is drawn again here, after the save, and this snapshot is what
            // bmpFinalSave keeps.
            bmpFinalSave = getbitmap(frm_Main);
            Intent intent = new Intent(PowerPixelBike_PhotoEditingActivity.this, PowerPixelBike_ShareImageActivity.class);
            // saveImage set the path during doInBackground and clears it when the write fails, so
            // it names the file that was just written.
            intent.putExtra("imgPath", PowerPixelBike_Global._url);
            startActivity(intent);
        }
    }

    /**
     * This renders frm_Main at its current size into an ARGB bitmap and writes it under
     * Edit_Folder_name in external storage. The file is named from the clock as
     * yyyyMMdd_HHmmss.png, so two saves within the same second map to the same file.
     */
    private File saveImage() {
        Bitmap bitmap = Bitmap.createBitmap(frm_Main.getWidth(), frm_Main.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frm_Main.draw(canvas);

        // The folder sits directly under the root of external storage, and mkdirs creates any
        // missing parent folders.
        File storageImageDirectory = Environment.getExternalStorageDirectory();
        File dir = new File(storageImageDirectory.getAbsolutePath() + "/" + PowerPixelBike_Global.Edit_Folder_name);
        OutputStream fout;
        dir.mkdirs();
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat(
                "yyyyMMdd_HHmmss").format(new Date())
                + ".png";
        File file = new File(dir, timeStamp);
        file.renameTo(file);

        // The path is published before the write, so the catch below must clear it when the write
        // fails.
        PowerPixelBike_Global._url = storageImageDirectory.getAbsolutePath()
                + "/" +
                PowerPixelBike_Global.Edit_Folder_name + "/" + timeStamp;

        // An earlier file with the same timestamp name is removed, so this save replaces it.
        if (file.exists()) {
            file.delete();
        }
        // A failed write clears the path and returns null, with no media broadcasts.
        try {
            // PNG ignores the quality argument, so 100 has no effect on the output; flush and
            // close finish the file before it is scanned.
            fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            PowerPixelBike_Global._url = null;
            return null;
        }
        // On KitKat and later a scan request for the storage root is sent; older versions get a
        // media-mounted broadcast for the same root instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(uri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        // Also asks the scanner for the new file itself, and refreshGallery sends a scan request
        // built from the stored path.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(file.getAbsolutePath()))));
        refreshGallery(PowerPixelBike_Global._url, this);
        return file;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Creates a picture sticker for one drawable id, adds it to frm_Main at the shared square
     * size, appends it to mViews and makes it the one in edit mode.
     */
    private void addStickerView(int img) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(img);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker both from the list and from the frame.
                mViews.remove(stickerView);
                frm_Main.removeView(stickerView);
            }

            // Hands edit mode from the current sticker to the tapped one; mCurrentView is not null
            // here because setCurrentEdit ran when this sticker was added.
            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            // Moves the sticker to the end of mViews; if it is already last, nothing changes.
            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);

            }
        });

        frm_Main.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Turns off edit mode on the previous picture sticker before the new one gets it, so only one
     * shows as being edited.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Same handover for text stickers, kept apart from the picture sticker's state in
     * mCurrentView.
     */
    private void setCurrentTextEdit(com.calmetro.bikephotocut.TextSticker.StickerView stickerView) {
        if (mCurrentTextView != null) {
            mCurrentTextView.setInEdit(false);
        }
        mCurrentTextView = stickerView;
        stickerView.setInEdit(true);
    }

    TextView txt_preview;
    /**
     * Index of the selected text tool; fillUpTextToolsIcons marks this icon as selected when it
     * builds the row.
     */
    int grid_previous_text_index = 0;
    int font_index = 0;
    /**
     * Default text size in scaled pixels, matching progress 30 on the size seek bar.
     */
    int font_size = 30;
    float opacity = 1.0f;
    /**
     * Shadow offset in pixels for both x and y.
     */
    float distance = 1.0f;
    int font_pattern = 0;
    int font_gradient = 0;
    int txt_added_color = Color.BLACK;
    /**
     * White with alpha 0, so the default shadow is fully transparent and only shows once a shadow
     * colour is picked.
     */
    int txt_added_shadow_color = Color.argb(0, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));
    /**
     * Text of the record being restored, copied into the edit field when a text sticker is tapped.
     */
    String text_data;


    /**
     * The order of these adds sets the grid positions, since a tapped position indexes stickerList
     * directly.
     */
    private void setStickerList() {
        stickerList = new ArrayList<Integer>();
        stickerList.add(R.drawable.a1);
        stickerList.add(R.drawable.a2);
        stickerList.add(R.drawable.a3);
        stickerList.add(R.drawable.a5);
        stickerList.add(R.drawable.a6);
        stickerList.add(R.drawable.a7);
        stickerList.add(R.drawable.a8);
        stickerList.add(R.drawable.a9);
        stickerList.add(R.drawable.a10);
        stickerList.add(R.drawable.a11);
        stickerList.add(R.drawable.a12);
        stickerList.add(R.drawable.a13);
        stickerList.add(R.drawable.a14);
        stickerList.add(R.drawable.a15);
        stickerList.add(R.drawable.a16);
        stickerList.add(R.drawable.a17);
        stickerList.add(R.drawable.a18);
        stickerList.add(R.drawable.a19);
        stickerList.add(R.drawable.a20);
        stickerList.add(R.drawable.a21);
        stickerList.add(R.drawable.a22);
        stickerList.add(R.drawable.a23);
        stickerList.add(R.drawable.a24);
        stickerList.add(R.drawable.a25);
        stickerList.add(R.drawable.a26);
        stickerList.add(R.drawable.a27);
        stickerList.add(R.drawable.a21);
        stickerList.add(R.drawable.a29);
        stickerList.add(R.drawable.a30);
        stickerList.add(R.drawable.a31);
        stickerList.add(R.drawable.a32);
        stickerList.add(R.drawable.a34);
        stickerList.add(R.drawable.a35);
        stickerList.add(R.drawable.a36);
        stickerList.add(R.drawable.a37);
        stickerList.add(R.drawable.a38);
        stickerList.add(R.drawable.a39);
        stickerList.add(R.drawable.a40);
        stickerList.add(R.drawable.a41);
        stickerList.add(R.drawable.a44);
        stickerList.add(R.drawable.a45);
        stickerList.add(R.drawable.a46);
        stickerList.add(R.drawable.a47);
        stickerList.add(R.drawable.a48);
        stickerList.add(R.drawable.a49);
        stickerList.add(R.drawable.a50);
        stickerList.add(R.drawable.a51);
        stickerList.add(R.drawable.a52);
        stickerList.add(R.drawable.a53);
        stickerList.add(R.drawable.a54);
        stickerList.add(R.drawable.a55);

    }

    /**
     * Tapping a grid cell hides the grid and adds the sticker for that position to the frame.
     */
    private void setUpStickerGrid() {
        PowerPixelBike_StickerAdapter stickerAdapter = new PowerPixelBike_StickerAdapter(PowerPixelBike_PhotoEditingActivity.this, stickerList);
        strickergrid.setAdapter(stickerAdapter);
        strickergrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
                strickergrid.setVisibility(View.GONE);
                // Put bitmap overlay now
                addStickerView(stickerList.get(index));
            }
        });
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }


    /**
     * Tag of the text sticker being re-edited; set when a text sticker is tapped, cleared when the
     * text button is pressed. A null or empty value makes Done add a new sticker.
     */
    String tag_edited;

    /**
     * Applies all the current text settings to txt_preview. It is called after every change, so
     * the preview always matches the fields, and createTextImage captures exactly what it shows.
     */
    private void displayPreviewText() {
        txt_preview.setText(edt_txt_text.getText().toString());
        txt_preview.setAlpha(opacity);
        // The typeface is loaded from assets again on every call, using font_index as the index
        // into the font name list.
        txt_preview.setTypeface(Typeface.createFromAsset(getAssets(), PowerPixelBike_Constant.font_name[font_index]));
        // Shadow radius 4, offset by distance in both directions, in txt_added_shadow_color.
        txt_preview.setShadowLayer(4, distance, distance, txt_added_shadow_color);
        txt_preview.setTextSize(font_size);

        if (textColor.equals("color")) {
            // The shader must be cleared here, or a gradient or pattern set earlier would keep
            // covering the plain colour.
            txt_preview.getPaint().setShader(null);
            txt_preview.setTextColor(txt_added_color);
        } else if (textColor.equals("gradient")) {
            // The drawable is tiled in both directions through a shader on the paint; the shader,
            // not txt_added_color, then supplies the fill of the text.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), PowerPixelBike_Constant.gradient[font_gradient]);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            txt_preview.getPaint().setShader(shader);
        } else if (textColor.equals("pattern")) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), PowerPixelBike_Constant.txt_pattern[font_pattern]);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            txt_preview.getPaint().setShader(shader);
        }
    }

    View grid_previous_text = null;

    /**
     * Builds one clickable view per tool icon, each tagged with its index. A click marks that view
     * as selected and shows the one panel that belongs to the index: 0 text field, 1 styles, 2
     * size, 3 colour, 4 gradient, 5 pattern, 6 shadow, 7 alignment.
     */
    private void fillUpTextToolsIcons() {
        // Removing the old views first means rebuilding the row does not duplicate the icons.
        ll_txt_tools.removeAllViews();
        for (int i = 0; i < PowerPixelBike_Constant.txt_tools_icons.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.text_icon_scroll_layout, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer set below before the view is added, so it is present
                    // by the time any click arrives.
                    int i = Integer.parseInt(v.getTag().toString());
                    if (grid_previous_text != null) {
                        grid_previous_text.setSelected(false);
                    }
                    v.setSelected(true);
                    grid_previous_text = v;
                    grid_previous_text_index = i;
                    // Each case shows its own panel and hides the seven others, so at most one
                    // panel is visible; an index above 7 changes only the selection.
                    switch (i) {
                        case 0:
                            edt_txt_text.setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 1:
                            grid_text_styles.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 2:
                            findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 3:
                            findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 4:
                            grid_text_gradient.setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 5:
                            grid_text_pattern.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            break;
                        case 6:
                            findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 7:
                            findViewById(R.id.ll_text_alignment).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);

                            break;
                        default:
                            break;
                    }

                }
            });
            // Restores the selection mark on the tool chosen before, which is tool 0 the first
            // time.
            if (i == grid_previous_text_index) {
                view.setSelected(true);
                grid_previous_text = view;
            }
            ((ImageView) view.findViewById(R.id.img_scroll_sticker_icon)).setImageResource(PowerPixelBike_Constant.txt_tools_icons[i]);
            view.setTag(i);
            ll_txt_tools.addView(view);
        }

    }

    /**
     * Captures txt_preview at its laid-out size as the sticker bitmap, and saves the settings so
     * the sticker can be restyled later. The tag is "T" followed by a random number from 0 to
     * 99999, for example "T4821".
     */
    private void createTextImage(String message) {
        Bitmap bitmap = Bitmap.createBitmap(txt_preview.getWidth(), txt_preview.getHeight(), Bitmap.Config.ARGB_8888);
        txt_preview.draw(new Canvas(bitmap));
        PowerPixelBike_TextDetails obj = new PowerPixelBike_TextDetails();
        obj.color = txt_added_color;
        obj.text = message;
        obj.shadow_color = txt_added_shadow_color;
        obj.opacity = opacity;
        obj.space = distance;
        obj.style = font_index;
        obj.color_status = textColor;
        obj.gradient = font_gradient;
        obj.pattern = font_pattern;
        obj.font_size = font_size;
        String tag = "T" + new Random().nextInt(100000);

        // When re-editing, each record with the matching tag gets the new settings, and the old
        // tag is kept so addPhotoView replaces the old sticker; the new obj is not stored in this
        // case.
        if (tag_edited != null && !tag_edited.isEmpty()) {
            for (PowerPixelBike_TextDetails temp : PowerPixelBike_Constant.mTextDetailArray) {
                if (tag_edited.equals(temp.tag)) {
                    temp.color = txt_added_color;
                    temp.text = message;
                    temp.shadow_color = txt_added_shadow_color;
                    temp.opacity = opacity;
                    temp.space = distance;
                    temp.style = font_index;
                    temp.color_status = textColor;
                    temp.gradient = font_gradient;
                    temp.pattern = font_pattern;
                    temp.font_size = font_size;
                }
            }
            tag = tag_edited;
        } else {
            obj.tag = tag;
            // A new record is added to a static list, so it stays available for as long as the
            // class stays loaded.
            PowerPixelBike_Constant.mTextDetailArray.add(obj);
        }
        addPhotoView(bitmap, tag);
    }


    /**
     * Wraps a text bitmap in a text sticker tagged with its record tag, wires tap, delete and
     * front handling, replaces any sticker with the same tag and adds the new one on top in edit
     * mode.
     */
    private void addPhotoView(Bitmap mBitmap, String tag) {
        com.calmetro.bikephotocut.TextSticker.StickerView stickerView_photo = new com.calmetro.bikephotocut.TextSticker.StickerView(this);
        stickerView_photo.setIsText(false);
        stickerView_photo.setBitmap(mBitmap);
        stickerView_photo.setTag(tag);
        stickerView_photo.setOperationListener(new com.calmetro.bikephotocut.TextSticker.StickerView.OperationListener() {
            @Override
            public void onClick(com.calmetro.bikephotocut.TextSticker.StickerView stickerView) {
                // Only tags that start with "T" are looked up in the record list.
                String tag = stickerView.getTag().toString();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (tag.startsWith("T")) {
                    for (PowerPixelBike_TextDetails temp : PowerPixelBike_Constant.mTextDetailArray) {
                        if (tag.equals(temp.tag)) {
                            tag_edited = tag;
                            findViewById(R.id.include_text).setVisibility(View.VISIBLE);
                            // Restores every setting from the matching record. setText and
                            // setProgress call their listeners, which write back distance, opacity
                            // and font_size from the bar values and refresh the preview with
                            // partly restored state, so the final displayPreviewText applies the
                            // full set.
                            for (PowerPixelBike_TextDetails obj : PowerPixelBike_Constant.mTextDetailArray) {
                                if (tag.equals(obj.tag)) {
                                    distance = obj.space;
                                    opacity = obj.opacity;
                                    txt_added_color = obj.color;
                                    txt_added_shadow_color = obj.shadow_color;
                                    font_index = obj.style;
                                    text_data = obj.text;
                                    edt_txt_text.setText(text_data);
                                    // Opacity is stored as 0 to 1, so it is multiplied by 10 for
                                    // the bar; 0.7 becomes progress 7.
                                    seekbar_txt_opacity.setProgress((int) (opacity * 10));
                                    seekbar_txt_shadow.setProgress((int) distance);
                                    font_size = (int) obj.font_size;
                                    seekbar_txt_size.setProgress(font_size);
                                    font_gradient = obj.gradient;
                                    font_pattern = obj.pattern;
                                    textColor = obj.color_status;
                                    displayPreviewText();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onDeleteClick(com.calmetro.bikephotocut.TextSticker.StickerView stickerView) {
                // This removes every view in fl_Sticker whose tag matches the tapped sticker, and the
                // tapped sticker from mTextViews.
                String tag = stickerView.getTag().toString();
                for (View f : mTextViews) {
                    if (tag.equals(f.getTag().toString())) {
                        fl_Sticker.removeView(f);
                    }
                }
                mTextViews.remove(stickerView);
            }

            @Override
            public void onEdit(com.calmetro.bikephotocut.TextSticker.StickerView stickerView) {
                // This brings the sticker to the front: removing it and adding it again makes
                // fl_Sticker draw it last. mTextViews is kept in the same order as the drawing order.
                // If the sticker is already last, nothing changes and it does not become the
                // current one.
                int position = mTextViews.indexOf(stickerView);
                if (position == mTextViews.size() - 1) {
                    return;
                }
                com.calmetro.bikephotocut.TextSticker.StickerView stickerTemp = (com.calmetro.bikephotocut.TextSticker.StickerView) mTextViews.remove(position);
                // Removing and re-adding the sticker makes fl_Sticker draw it last.
                fl_Sticker.removeView(stickerTemp);
                fl_Sticker.addView(stickerTemp);
                mTextViews.add(mTextViews.size(), stickerTemp);
                setCurrentTextEdit(stickerView);
            }

            @Override
            public void onTop(com.calmetro.bikephotocut.TextSticker.StickerView stickerView) {
            }
        });
        // a re-edited text replaces the sticker that carries the same tag
        for (View f : mTextViews) {
            if (tag.equals(f.getTag().toString())) {
                fl_Sticker.removeView(f);
                mTextViews.remove(f);
                // Only the first match is removed, and the loop stops at once, because changing
                // mTextViews while the for-each loop goes on would throw
                // ConcurrentModificationException.
                break;
            }
        }
        // The new sticker is added last to both fl_Sticker and mTextViews, so it is drawn on top
        // and the two stay in the same order.
        fl_Sticker.addView(stickerView_photo, params);
        mTextViews.add(stickerView_photo);
        setCurrentTextEdit(stickerView_photo);
    }


    /**
     * Fills a layout with the native banner's fields and adds it to the ad container. The title
     * and call-to-action button are registered as the views that open the ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PowerPixelBike_PhotoEditingActivity.this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.natvive_adunit, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad options view replaces whatever the choices container held before, always at index
        // 0.
        AdOptionsView adOptionsView = new AdOptionsView(PowerPixelBike_PhotoEditingActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }

}
