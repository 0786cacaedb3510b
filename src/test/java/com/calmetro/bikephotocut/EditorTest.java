/*
 * Drives the editor under Robolectric through its real views: clicks, grid picks and raw touch
 * events. The main looper is idled after each step so that posted work has run. Each test starts
 * from a fresh editor built on a 60×40 bitmap and an empty text list. The touch tests rely on
 * image stickers starting centred in a square frame, so every press point is worked out from the
 * frame's centre.
 */
package com.calmetro.bikephotocut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calmetro.bikephotocut.Activity.PowerPixelBike_MainActivity;
import com.calmetro.bikephotocut.Activity.PowerPixelBike_PhotoEditingActivity;
import com.calmetro.bikephotocut.Sticker.StickerView;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_Constant;
import com.calmetro.bikephotocut.Utils.PowerPixelBike_TextDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The editor's photo frame, image stickers and text stickers, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private PowerPixelBike_PhotoEditingActivity editor;
    private FrameLayout frmMain;
    private FrameLayout flSticker;

    @Before
    public void openEditor() {
        // The list is static and would otherwise carry texts from earlier tests into this one.
        PowerPixelBike_Constant.mTextDetailArray.clear();
        // Set before the build; the first test checks that the editor shows this very bitmap.
        PowerPixelBike_MainActivity.finalEditedBitmapImage = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(PowerPixelBike_PhotoEditingActivity.class).setup().get();
        frmMain = editor.findViewById(R.id.frm_Main);
        flSticker = editor.findViewById(R.id.fl_Sticker);
    }

    static void idle() {
        // Runs whatever has been posted to the main thread, so the effects of a click or touch are
        // in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    private void pick(int gridId, int position) {
        AdapterView<?> grid = editor.findViewById(gridId);
        // No cell view is passed, and the grid's listener receives the position as both position
        // and id, matching GridAdapter's ids.
        grid.performItemClick(null, position, position);
        idle();
    }

    /** Dispatches one touch to the view at x, y and says whether it was taken. */
    static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Dispatching, rather than calling onTouchEvent directly, lets a frame route the press to
        // its children topmost first, as on a device.
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        idle();
        return taken;
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A midpoint move comes first, so scaling and turning are applied in two steps. The
        // distances the tests use go past the touch slop, so the release fires no tap.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private StickerView addSticker(int position) {
        click(editor.findViewById(R.id.ll_sticker));
        pick(R.id.strickergrid, position);
        return (StickerView) frmMain.getChildAt(frmMain.getChildCount() - 1);
    }

    private void addText(String text) {
        click(editor.findViewById(R.id.ll_text));
        ((EditText) editor.findViewById(R.id.edt_txt_text)).setText(text);
        click(editor.findViewById(R.id.txt_done));
    }

    @Test
    public void editorShowsThePhotoInASquareFrameAndFillsTheAdPlaces() {
        ImageView photo = editor.findViewById(R.id.org_Img);
        assertSame(PowerPixelBike_MainActivity.finalEditedBitmapImage, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, frmMain.getWidth());
        assertEquals(width, frmMain.getHeight());
        ViewGroup nativeBanner = editor.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, nativeBanner.getChildCount());
        assertNotNull(nativeBanner.findViewById(R.id.native_ad_call_to_action));
    }

    /** A 96 px sticker in a frame as wide as the screen lies from c - 48 to c + 48 on both axes. */
    private float centre() {
        return frmMain.getWidth() / 2f;
    }

    @Test
    public void stickerIsAddedMovedAndDeletedAndTheTouchedOneIsEdited() {
        View grid = editor.findViewById(R.id.strickergrid);
        click(editor.findViewById(R.id.ll_sticker));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(51, ((AdapterView<?>) grid).getAdapter().getCount());
        StickerView first = addSticker(0);
        assertEquals(View.GONE, grid.getVisibility());
        // The frame holds two views before any sticker is added; after the delete below it is back
        // to two.
        assertEquals(3, frmMain.getChildCount());
        float c = centre();

        // Dragged 40 px right and 30 px down, its delete control is at its new top left corner.
        drag(frmMain, c, c, c + 40, c + 30);
        // The sticker now spans c - 8 to c + 88 across and c - 18 to c + 78 down. The old corner
        // area near c - 44 lies off it, so the press is not taken.
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, c - 44, c - 44));
        // The new top-left corner, where the delete control now sits.
        touch(frmMain, MotionEvent.ACTION_DOWN, c - 8, c - 18);
        assertEquals(2, frmMain.getChildCount());

        // A second sticker takes edit mode from the first: a press on the first one's corner
        // then makes it the edited one, and only a second press deletes it.
        first = addSticker(1);
        StickerView second = addSticker(2);
        // Both new stickers start centred. The press at c reaches the topmost one, the second,
        // first and moves it to c + 52 .. c + 148.
        drag(frmMain, c, c, c + 100, c + 100);
        // The first sticker is not in edit mode, so its corner is not a control. The corner lies
        // on the edge of its bitmap, which counts, so the press makes it the edited sticker.
        touch(frmMain, MotionEvent.ACTION_DOWN, c - 48, c - 48);
        touch(frmMain, MotionEvent.ACTION_UP, c - 48, c - 48);
        assertEquals(4, frmMain.getChildCount());
        // Now that the first sticker is in edit mode, the same point is its delete control.
        touch(frmMain, MotionEvent.ACTION_DOWN, c - 48, c - 48);
        assertEquals(3, frmMain.getChildCount());
        assertSame(second, frmMain.getChildAt(2));
    }

    @Test
    public void scaleControlScalesAndRotatesTheStickerAboutItsCentre() {
        StickerView sticker = addSticker(3);
        float c = centre();
        // Dragged straight out to twice its distance from the centre, the sticker doubles.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, c - 90, c));
        // The drag goes from the scale corner, 48√2 px from the centre, out to 96√2 px. The
        // midpoint move scales by 1.5 and the last by 96/72, together 2, so the sticker spans c -
        // 96 to c + 96.
        drag(sticker, c + 48, c + 48, c + 96, c + 96);
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, c - 90, c));
        touch(sticker, MotionEvent.ACTION_UP, c - 90, c);
        // Turned a quarter clockwise, the delete control stands at the top right corner.
        drag(sticker, c + 96, c + 96, c - 96, c + 96);
        // The drag went from 45° to 135° about the centre, +90 in y-down coordinates, so the
        // top-left corner moved from (c - 96, c - 96) to (c + 96, c - 96). The midpoint move
        // shrinks the sticker by 1/√2 and the last grows it back.
        touch(sticker, MotionEvent.ACTION_DOWN, c + 96, c - 96);
        assertEquals(2, frmMain.getChildCount());
    }

    @Test
    public void textToolTabsShowOnePanelEach() {
        click(editor.findViewById(R.id.ll_text));
        ViewGroup tools = editor.findViewById(R.id.ll_txt_tools);
        // The panel order matches the tab icons' order in Constant.
        int[] panels = {R.id.edt_txt_text, R.id.grid_text_styles, R.id.ll_txt_size, R.id.ll_text_color,
                R.id.grid_text_gradient, R.id.grid_text_pattern, R.id.ll_text_shadow, R.id.ll_text_alignment};
        assertEquals(panels.length, tools.getChildCount());
        for (int tab = 0; tab < panels.length; tab++) {
            click(tools.getChildAt(tab));
            for (int i = 0; i < panels.length; i++) {
                assertEquals("tab " + tab + ", panel " + i, i == tab, editor.findViewById(panels[i]).getVisibility() == View.VISIBLE);
                assertEquals(i == tab, tools.getChildAt(i).isSelected());
            }
        }
    }

    @Test
    public void doneMakesATextStickerWithTheChosenSettings() {
        click(editor.findViewById(R.id.ll_text));
        TextView preview = editor.findViewById(R.id.txt_preview);
        ((EditText) editor.findViewById(R.id.edt_txt_text)).setText("Ride");
        assertEquals("Ride", preview.getText().toString());
        pick(R.id.grid_text_styles, 2);
        pick(R.id.grid_text_color, 3);
        assertEquals(PowerPixelBike_Constant.color[3], preview.getCurrentTextColor());
        ((SeekBar) editor.findViewById(R.id.seekbar_txt_size)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.seekbar_txt_opacity)).setProgress(7);
        // An opacity progress of 7 becomes an alpha of 0.7, a tenth per step.
        assertEquals(0.7f, preview.getAlpha(), 0.001f);
        pick(R.id.grid_text_gradient, 1);
        assertNotNull(preview.getPaint().getShader());
        click(editor.findViewById(R.id.txt_done));

        // Done adds one text sticker to the sticker layer, closes the panel and stores the
        // settings under the same tag as the view.
        assertEquals(1, flSticker.getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.include_text).getVisibility());
        PowerPixelBike_TextDetails details = PowerPixelBike_Constant.mTextDetailArray.get(0);
        assertEquals("Ride", details.text);
        assertEquals(2, details.style);
        assertEquals(PowerPixelBike_Constant.color[3], details.color);
        assertEquals(40, (int) details.font_size);
        assertEquals(0.7f, details.opacity, 0.001f);
        assertEquals(1, details.gradient);
        assertEquals("gradient", details.color_status);
        assertEquals(details.tag, flSticker.getChildAt(0).getTag());

        pick(R.id.grid_text_pattern, 0);
        pick(R.id.grid_text_color, 0);
        // Picking a colour after a pattern leaves no shader on the preview.
        assertEquals(null, preview.getPaint().getShader());
    }

    @Test
    public void doneOnAnEmptyFieldAsksForTextAndCancelCloses() {
        // An empty field shows a toast and adds nothing, and the panel stays open.
        addText("");
        assertEquals("Please Enter Text!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, flSticker.getChildCount());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.include_text).getVisibility());
        click(editor.findViewById(R.id.btn_cancel_text));
        assertEquals(View.GONE, editor.findViewById(R.id.include_text).getVisibility());
    }

    @Test
    public void tappedTextReopensWithItsTextAndDoneReplacesIt() {
        addText("One");
        addText("Two");
        View one = flSticker.getChildAt(0);
        float c = centre();
        // A drag moves the top text out of the way and opens nothing.
        drag(flSticker, c, c, c, c + 100);
        // The drag went past the slop, so the release fired no tap and the panel stayed shut.
        assertEquals(View.GONE, editor.findViewById(R.id.include_text).getVisibility());

        // The top text moved 100 px down, so a press at c now reaches the first text.
        touch(flSticker, MotionEvent.ACTION_DOWN, c, c);
        touch(flSticker, MotionEvent.ACTION_UP, c, c);
        // The tapped text ends up on top, and the panel opens with its stored text.
        assertSame(one, flSticker.getChildAt(1));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.include_text).getVisibility());
        EditText field = editor.findViewById(R.id.edt_txt_text);
        assertEquals("One", field.getText().toString());
        field.setText("Uno");
        click(editor.findViewById(R.id.txt_done));
        // Done on a reopened text swaps in a new view with the same tag and updates the record in
        // place, so both counts stay the same.
        assertEquals(2, flSticker.getChildCount());
        assertEquals(2, PowerPixelBike_Constant.mTextDetailArray.size());
        assertEquals("Uno", PowerPixelBike_Constant.mTextDetailArray.get(0).text);
        assertEquals(one.getTag(), flSticker.getChildAt(1).getTag());
        assertNotSame(one, flSticker.getChildAt(1));

        addText("Three");
        assertEquals(3, flSticker.getChildCount());
        assertEquals("Three", PowerPixelBike_Constant.mTextDetailArray.get(2).text);
    }
}
