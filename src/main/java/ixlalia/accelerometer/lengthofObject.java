/*
 * Shows a full-screen camera preview and estimates an object's length from the phone's tilt. While
 * the activity is resumed, onSensorChanged stores the latest accelerometer axes. Each angleStop
 * press turns the current x–z tilt and the user's stored height into a ground distance in feet,
 * first for the start of the object and then for its end. Distances and flags are static, so they
 * are shared by every instance and outlive one activity. reCalulate clears the flags for a new
 * pair of presses, and Back clears them and releases the camera.
 */
package ixlalia.accelerometer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Two presses of angleStop measure the start and end of an object, and the result is the absolute
 * difference of the two horizontal distances.
 */
public class lengthofObject extends AppCompatActivity implements SensorEventListener {
    public Button angleStop, reCalulate;
    TextView distanceText, rotAngle, rotAngleminus90;
    private String lastAngle, newAngle;
    private Camera mCamera;
    private cameraPreview mPreview;

    /**
     * The distances are in feet: oldDistance is from the first press, newDistance from the second,
     * and actualDistance is their absolute difference.
     */
    private static Double oldDistance, newDistance, actualDistance;
    private static boolean oldDistanceCalFlag = false, newDistanceCalFlag = false;
    private Double distance;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;

    private Float mSensorX;
    private Float mSensorY;
    private Float mSensorZ;

    private long mSensorTimeStamp;
    private String mDisplay;


    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The height preference is in centimetres. It is parsed as a double and truncated, so
        // "172.6" gives 172. A value that is not a number makes parseDouble throw before the
        // layout is set.
        height = (int) Double.parseDouble(SharedPrefsUtils.getStringPreference(this, "USERHEIGHTforcalculationCMS"));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lenght_object);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        rotAngle = (TextView) findViewById(R.id.rotationangle);
        rotAngleminus90 = (TextView) findViewById(R.id.angleminus90);
        distanceText = (TextView) findViewById(R.id.textDistance);
        reCalulate = (Button) findViewById(R.id.reCalculate);
        reCalulate.setVisibility(View.GONE);
        angleStop = (Button) findViewById(R.id.angleStop);

        final Button button = (Button) findViewById(R.id.angleStop1);
        angleStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastAngle != null && "" != lastAngle) {

                }
                // The boxed sensor fields are null until the first accelerometer event, so a press
                // before it does nothing.
                if (mSensorX == null) {
                    return;
                }
                // lastAngle and newAngle hold the same reading, so calculateDistance depends only
                // on this one angle.
                lastAngle = angleValue(mSensorX, mSensorY, mSensorZ);
                newAngle = lastAngle;
                Double distance = calculateDistance(Float.parseFloat(lastAngle), Float.parseFloat(newAngle), height);
                // Converts centimetres to feet, for example 170 cm / 30.48 ≈ 5.58 ft.
                double disFeet = distance / 30.48;
                // The first press records the start. The second records the end and hides
                // angleStop, so no third press can happen until reCalulate shows it again.
                if (!oldDistanceCalFlag) {
                    oldDistance = Math.abs(disFeet);
                    oldDistanceCalFlag = true;
                    angleStop.setText("AIM -End of Object");
                } else {
                    newDistance = Math.abs(disFeet);
                    newDistanceCalFlag = true;
                    angleStop.setText("AIM -Start Object");
                    angleStop.setVisibility(View.GONE);
                    reCalulate.setVisibility(View.VISIBLE);
                }
                if (oldDistanceCalFlag && newDistanceCalFlag) {
                    // For example, 10.0 ft and 4.0 ft give 6.0 ft, whichever press was nearer.
                    actualDistance = Math.abs(oldDistance - newDistance);
                    distanceText.setText("Distance(Feet) =   " + String.valueOf(actualDistance));
                }
            }
        });
        reCalulate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the flags are reset. The old distances stay in the static fields until the
                // next two presses overwrite them.
                oldDistanceCalFlag = false;
                newDistanceCalFlag = false;
                distanceText.setText("Distance(Feet)");
                angleStop.setVisibility(View.VISIBLE);
                reCalulate.setVisibility(View.GONE);
            }
        });



        // The sensor is only looked up here; the listener is registered in onResume.
        mSensorManager = (SensorManager)getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        //for Camera

        boolean cameraCheck = checkCameraHardware(getApplicationContext());
        // With no camera, or when opening it fails, the preview area stays empty, but tilt
        // measurement still works.
        if (cameraCheck) {
            mCamera = getCameraInstance();
            if (mCamera != null) {
                mPreview = new cameraPreview(this, mCamera);
                FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
                preview.addView(mPreview);
            }
        } else {
            System.out.print("No camera Found");
        }
    }

    // tilt angle in degrees between the x and z axes
    public String angleValue(float x, float y, float z) {
        // atan2(x, z) in degrees lies in -180..180. With the phone lying flat (x=0, z=9.81) it is
        // 0, and with gravity along x (x=9.81, z=0) it is 90.
        Double angle = Math.atan2(x, z) * (180 / Math.PI);
        return String.valueOf(angle);
    }

    /**
     * Returns h / tan(90 - angle), which equals h · tan(angle). At 45 degrees tan is 1, so the
     * distance is h. At 90 degrees tan(0) is 0, and the double division gives Infinity.
     */
    private Double calculateDistance(float lastAngle, float newAngle, int h) {
        Float angle = 90 - newAngle;
        Double tanValue = Math.tan(Math.toRadians(angle));
        return h / tanValue;

    }

    //camera
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open() throws when the camera is in use or unavailable. That exception is
            // swallowed here, so callers must check for null.
            c = Camera.open();
        } catch (Exception e) {

        }
        return c;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // Raw accelerations in m/s² along the device axes, stored boxed so the click handler
            // can tell whether any event has arrived yet.
            mSensorX = event.values[0];
            mSensorY = event.values[1];
            mSensorZ = event.values[2];
            calculateAngle(mSensorX, mSensorY, mSensorZ);
        }



    }

    public void calculateAngle(float x, float y, float z) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void stopSimulation() {

        mSensorManager.unregisterListener(this);
    }

    public void startSimulation() {
        // Delivers events at the UI rate. They arrive on this listener until stopSimulation
        // unregisters it.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startSimulation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering while paused stops updates, so the stored axes keep their last reading
        // until the next onResume.
        stopSimulation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also released here, so a screen left without Back does not keep the camera.
        if (mCamera != null) {
            mCamera.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The flags are static, so clearing them here keeps the next opening from ending a
        // measurement with this one's start.
        oldDistanceCalFlag = false;
        newDistanceCalFlag = false;
        if (mCamera != null) {
            mCamera.release();
        }
        super.onBackPressed();
        finish();
    }
}
