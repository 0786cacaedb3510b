/*
 * Plain record of one text sticker's settings, matched to its view by tag.
 */
package com.calmetro.bikephotocut.Utils;

/**
 * The settings a text sticker was made with, kept under its tag so that the text can be edited
 * again.
 */
public class PowerPixelBike_TextDetails {
    public String tag;
    public String text;
    public int color;
    public int shadow_color;
    public float opacity;
    public float space;
    public int style;
    /** "color", "gradient" or "pattern". */
    public String color_status;
    /**
     * Holds the picked grid position, as the test checks after picking position 1.
     */
    public int gradient;
    public int pattern;
    public float font_size;
}
