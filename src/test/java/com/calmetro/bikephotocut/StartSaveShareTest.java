/*
 * Drives the app under Robolectric from the launcher through the editor's save to the share
 * screen. startWithPickedPhoto writes a 60x40 PNG, grants the storage permission through the
 * launcher's own callback, answers the image pick with that file and builds the editor from the
 * intent the launcher started. One test saves twice: first while a plain file sits where the edit
 * folder goes, then normally, following the share intent to the send intent. Static fields
 * (finalEditedBitmapImage, bmpFinalSave, PowerPixelBike_Global._url) carry results between
 * activities, so the asserts read them directly.
 */
package com.calmetro.bikephotocut;

import static com.calmetro.bikephotocut.EditorTest.click;
import static com.calmetro.bikephotocut.EditorTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.calmetro.bikephotocut.Activity.PowerPixelBike_Global;
import com.calmetro.bikephotocut.Activity.PowerPixelBike_MainActivity;
import com.calmetro.bikephotocut.Activity.PowerPixelBike_PhotoEditingActivity;
import com.calmetro.bikephotocut.Activity.PowerPixelBike_ShareImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** From the launcher through the editor's save to the share screen, and back. */
@RunWith(RobolectricTestRunner.class)
public class StartSaveShareTest {

    /** Starts the launcher, answers its questions with a picked picture and opens the editor. */
    private PowerPixelBike_PhotoEditingActivity startWithPickedPhoto() throws Exception {
        // The picture goes to external storage so the launcher can decode it from a file Uri; 60
        // by 40 lets the size checks below tell width from height.
        File photo = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs create, start and resume, and the launcher asks for the permission during
        // them.
        PowerPixelBike_MainActivity launcher = Robolectric.buildActivity(PowerPixelBike_MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity, so it must be taken
        // here; otherwise the getNextStartedActivity call below would get it instead of the pick
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        // Granted before the callback runs, so any permission check made afterwards agrees with
        // the granted result.
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult matches the pick intent to its request code and calls the launcher's
        // onActivityResult with the file Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PowerPixelBike_PhotoEditingActivity.class.getName(), editor.getComponent().getClassName());
        // 60 by 40 shows that the launcher keeps the decoded picture at its full size in the
        // static field.
        assertEquals(60, PowerPixelBike_MainActivity.finalEditedBitmapImage.getWidth());
        assertEquals(40, PowerPixelBike_MainActivity.finalEditedBitmapImage.getHeight());
        // Robolectric does not start the next activity itself, so the editor is built from the
        // launcher's intent.
        return Robolectric.buildActivity(PowerPixelBike_PhotoEditingActivity.class, editor).setup().get();
    }

    @Test
    public void cancelledPickClosesTheLauncher() {
        // With the permission granted up front, the launcher asks nothing, and its first started
        // activity is the pick intent.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PowerPixelBike_MainActivity launcher = Robolectric.buildActivity(PowerPixelBike_MainActivity.class).setup().get();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void savedPictureIsWrittenAndShared() throws Exception {
        PowerPixelBike_PhotoEditingActivity editor = startWithPickedPhoto();
        // With a paused executor, the save task's background work runs only at runAll(); idle()
        // then runs its main-thread steps.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        File folder = new File(Environment.getExternalStorageDirectory(), PowerPixelBike_Global.Edit_Folder_name);
        // A plain file under the folder's name blocks the save: no share screen starts and the
        // failure toast shows.
        assertTrue(folder.createNewFile());
        click(editor.findViewById(R.id.save));
        executor.runAll();
        idle();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved!!", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the second save make the folder.
        assertTrue(folder.delete());

        click(editor.findViewById(R.id.save));
        executor.runAll();
        idle();

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(PowerPixelBike_ShareImageActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("imgPath");
        assertEquals(PowerPixelBike_Global._url, path);
        File saved = new File(path);
        // The picture goes straight into the edit folder, at the path held in _url.
        assertEquals(folder, saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(path);
        // The saved picture is a square as wide as the screen, not 60 by 40: for example, a
        // 480-pixel-wide display gives 480 by 480.
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, picture.getWidth());
        assertEquals(width, picture.getHeight());

        PowerPixelBike_ShareImageActivity shareScreen = Robolectric.buildActivity(PowerPixelBike_ShareImageActivity.class, share).setup().get();
        ImageView shown = shareScreen.findViewById(R.id.img_share);
        // assertSame: the share screen shows the very bitmap object the editor kept in
        // bmpFinalSave, not a copy read back from the file.
        assertSame(PowerPixelBike_PhotoEditingActivity.bmpFinalSave, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        click(shareScreen.findViewById(R.id.btn_share));
        Intent send = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri under the app's provider authority, not a file Uri, and the receiving side
        // can open and decode it through the content resolver.
        assertEquals("content", stream.getScheme());
        assertEquals("com.calmetro.bikephotocut.provider", stream.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(shareScreen.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void backClosesTheGridThenTheTextPanelThenStartsTheLauncher() throws Exception {
        PowerPixelBike_PhotoEditingActivity editor = startWithPickedPhoto();
        // Opening the sticker grid and then pressing back hides the grid instead of leaving the
        // editor.
        click(editor.findViewById(R.id.ll_sticker));
        editor.onBackPressed();
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.strickergrid).getVisibility());
        click(editor.findViewById(R.id.ll_text));
        // The text panel is closed by its own back icon; neither close starts an activity.
        click(editor.findViewById(R.id.ic_back));
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.include_text).getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // With no panel open, back starts the launcher again.
        editor.onBackPressed();
        Intent launcher = shadowOf(editor).getNextStartedActivity();
        assertEquals(PowerPixelBike_MainActivity.class.getName(), launcher.getComponent().getClassName());
    }
}
