package ixlalia.accelerometer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * The height choices of EnterHeight, the amount taken off the user's height for the calculation,
 * and the camera helpers the measuring screens share.
 */
public class AccelerometerConstants {

    // Whole numbers as plain text, so a stored selection is found again and FirstPage can parse it.
    public static final String[] cms = range(100, 250);
    public static final String[] feet = range(3, 8);
    public static final String[] feet_inches = range(0, 11);

    // Centimetres taken off the stored height: 5 feet 6 inches is 167.64, and 155.64 after it.
    public static final int HEIGHTOFUSERSubtractUnit = 12;

    private static String[] range(int first, int last) {
        String[] values = new String[last - first + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(first + i);
        }
        return values;
    }

    public static boolean checkCameraHardware(Context context) {
        // true when this device has a camera
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Returns null when the camera is in use or does not exist.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
        } catch (Exception e) {
            // Camera is not available
        }
        return c;
    }
}
