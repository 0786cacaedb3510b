/*
 * Holds app-wide static values: the folder name for saved photos and the path of the last saved
 * photo.
 */
package com.calmetro.bikephotocut.Activity;

public class PowerPixelBike_Global {
    /** The folder under external storage that edited photos are saved in. */
    public static String Edit_Folder_name = "BikePhotoCut";
    /** The path of the photo saved last; null when the last save failed. */
    public static String _url;
}
