/* Stand-in for the native library NativeImageProcessor, which PowerPixelBike_PhotoEditingActivity
 * loads in its static block: its Android builds can't load on this JVM. No function of it is
 * called, so an empty library lets the class load under Robolectric. */
typedef int native_image_processor_stand_in;
