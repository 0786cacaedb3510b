/*
 * Shared static tables that the picker grids and text tools index by position, plus the list of
 * text sticker settings.
 */
package com.calmetro.bikephotocut.Utils;

import android.graphics.Color;

import com.calmetro.bikephotocut.R;

import java.util.ArrayList;

/**
 * Everything here is static and mutable, so the data outlives a single editor; the test clears
 * mTextDetailArray before each run.
 */
public class PowerPixelBike_Constant {
    /**
     * Opaque ARGB values. A grid position picks the colour at that index, so reordering changes
     * what each swatch sets.
     */
    public static int[] color = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFF9C27B0};
    /**
     * Drawable ids in grid order. A saved text keeps the picked index, so reordering changes how
     * saved texts are drawn.
     */
    public static int[] gradient = {R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3,
            R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6};
    /**
     * Pattern drawable ids in grid order, indexed by the pattern grid's position.
     */
    public static int[] txt_pattern = {R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3,
            R.drawable.pattern4, R.drawable.pattern5, R.drawable.pattern6};
    /** Asset paths of the fonts of the style grid. */
    public static String[] font_name = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSansMono-Bold.ttf"};
    /** The text panel's tabs: text, style, size, colour, gradient, pattern, shadow, alignment. */
    public static int[] txt_tools_icons = {R.drawable.ic_tool_text, R.drawable.ic_tool_style,
            R.drawable.ic_tool_size, R.drawable.ic_tool_color, R.drawable.ic_tool_gradient,
            R.drawable.ic_tool_pattern, R.drawable.ic_tool_shadow, R.drawable.ic_tool_align};
    /** The settings of every text sticker, found by its tag. */
    public static ArrayList<PowerPixelBike_TextDetails> mTextDetailArray = new ArrayList<PowerPixelBike_TextDetails>();
}
