/*
 * Implements a bitmap overlay that can be moved, scaled and rotated. One Matrix maps the bitmap
 * into view coordinates, and drawing, hit tests and gestures all go through it. ACTION_DOWN sorts
 * each press: first against the three corner controls when in edit mode, then against the bitmap
 * itself through the inverse matrix. The result sets a gesture mode, which the following moves
 * apply to the matrix. Subclasses receive each outcome through the hooks and decide what delete,
 * raise, edit and tap mean.
 */
package com.calmetro.bikephotocut.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calmetro.bikephotocut.R;

/**
 * What the image and the text sticker share: a bitmap drawn through a matrix, centred at first,
 * and in edit mode a border with three controls at its corners: delete (top left), top (top
 * right) and scale-and-rotate (bottom right). A press on the bitmap makes the sticker the edited
 * one and a drag then moves it; a press anywhere else is not taken, so the view below gets it.
 */
public abstract class BaseStickerView extends View {
    /**
     * Gesture modes. A press sets one and release or cancel clears it; only MOVE and SCALE change
     * the matrix.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int SCALE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private final Bitmap deleteBitmap;
    private final Bitmap topBitmap;
    private final Bitmap scaleBitmap;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int mode = NONE;
    /**
     * downX and downY stay at the press point for the slop test, while lastX and lastY follow each
     * move to give the step delta.
     */
    private float downX, downY, lastX, lastY;
    private float lastDistance, lastAngle;
    /**
     * Set once the finger leaves the slop circle around the press point; it stays set until the
     * next press.
     */
    private boolean moved;

    public BaseStickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_top);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Called on a press on the delete control. */
    protected abstract void deleted();

    /** Called on a press on the top control. */
    protected abstract void raised();

    /** Called on a press on the bitmap. */
    protected abstract void edited();

    /** Called when a press on the bitmap is let go without a move. */
    protected void tapped() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres the bitmap only on the first layout (old width 0), and only if a bitmap is
        // already set. Example: a 96 px bitmap in a 1080 px square view is shifted by 492 px on
        // both axes.
        if (oldw == 0 && bitmap != null) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /** The bitmap's points x0, y0, x1, y1 ... as they stand on the view. */
    private float[] onView(float... points) {
        matrix.mapPoints(points);
        return points;
    }

    /** The corners: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        return onView(0, 0, w, 0, w, h, 0, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        // Joins each corner to the next, wrapping with % 8, so the last pass (i = 6) draws from
        // bottom left back to top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        drawControl(canvas, deleteBitmap, c[0], c[1]);
        drawControl(canvas, topBitmap, c[2], c[3]);
        drawControl(canvas, scaleBitmap, c[4], c[5]);
    }

    private void drawControl(Canvas canvas, Bitmap control, float x, float y) {
        canvas.drawBitmap(control, x - control.getWidth() / 2f, y - control.getHeight() / 2f, null);
    }

    /** Whether x, y falls on a control centred at cx, cy. */
    private boolean onControl(float cx, float cy, float x, float y) {
        // All three controls are hit-tested with a square of half the delete bitmap's width. For
        // example, a 48 px control answers up to 24 px either way from its centre.
        float half = deleteBitmap.getWidth() / 2f;
        return Math.abs(x - cx) <= half && Math.abs(y - cy) <= half;
    }

    private boolean onBitmap(float x, float y) {
        // Mapping the touch back through the inverse matrix lets the plain bitmap rectangle be
        // tested however the sticker is turned or scaled. Points on the edges count as on the
        // bitmap.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                // Delete is tested first, then top, then scale, so where controls overlap on a
                // small sticker the earlier one wins. Controls respond only in edit mode.
                if (inEdit && onControl(c[0], c[1], x, y)) {
                    deleted();
                } else if (inEdit && onControl(c[2], c[3], x, y)) {
                    raised();
                } else if (inEdit && onControl(c[4], c[5], x, y)) {
                    mode = SCALE;
                    float[] centre = centre();
                    lastDistance = distance(centre, x, y);
                    lastAngle = angle(centre, x, y);
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    downX = lastX = x;
                    downY = lastY = y;
                    moved = false;
                    edited();
                } else {
                    // Declining the ACTION_DOWN lets the parent pass the press on to the views
                    // below this one.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    // Measured from the press point, so jitter back and forth within the slop
                    // still counts as a tap.
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                } else if (mode == SCALE) {
                    float[] centre = centre();
                    float distance = distance(centre, x, y);
                    float angle = angle(centre, x, y);
                    // The scale is the ratio of this distance from the centre to the last one.
                    // Example: going from 68 px to 136 px doubles the sticker.
                    float scale = distance / lastDistance;
                    // Both steps pivot on the centre, so the centre stays put and the next event
                    // computes the same centre.
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    // Angles are in view coordinates with y pointing down, so a rising angle turns
                    // clockwise. A jump across ±180, say from 179 to -179, gives -358, which is
                    // the same turn as +2.
                    matrix.postRotate(angle - lastAngle, centre[0], centre[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Presses that hit delete or top leave the mode at NONE, so only a press on the
                // bitmap released without a drag counts as a tap.
                if (mode == MOVE && !moved) {
                    tapped();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }

    private float[] centre() {
        return onView(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    private static float distance(float[] centre, float x, float y) {
        return (float) Math.hypot(x - centre[0], y - centre[1]);
    }

    private static float angle(float[] centre, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
    }
}
