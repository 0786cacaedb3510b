/*
 * Base for the editor's picker grids. Subclasses supply a count and build the view for each
 * position, and getView sizes every cell as a square. Item and id are both the position, so a
 * click handler receives the index into the subclass's table.
 */
package com.calmetro.bikephotocut.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid of square cells, one a position; each adapter says how many there are and what the cell
 * at a position shows.
 */
public abstract class PowerPixelBike_GridAdapter extends BaseAdapter {
    /**
     * Package-visible so that subclasses can build views and load resources with it.
     */
    final Context context;
    private final int count;

    PowerPixelBike_GridAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /** The cell at this position. */
    abstract View cell(int position);

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh cell.
        View cell = cell(position);
        // 56 dp converted to pixels and cut to an int: at density 2 a cell is 112 px square, and
        // at 1.5 it is 84 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        return cell;
    }

    /** A cell showing a drawable. */
    View image(Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /** A cell showing a drawable resource. */
    View image(int resId) {
        return image(context.getResources().getDrawable(resId));
    }
}
