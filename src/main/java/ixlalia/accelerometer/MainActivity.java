package ixlalia.accelerometer;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Camera preview with a live distance readout, computed from the phone's tilt and the stored user
 * height.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    // declaring sensors , camera and distance
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    private cameraPreview mPreview;
    private Float mSensorX;
    private Float mSensorY;
    private Float mSensorZ;
    private Camera mCamera;
    int height;
    TextView addText;
    private double distanceStablizer=0;
    TextView distanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before anything else and needs USERHEIGHTforcalculationCMS, which
        // FirstPage.onResume writes. The int cast drops any fraction, so 155.64 becomes 155.
        height = (int) Double.parseDouble(SharedPrefsUtils.getStringPreference(this,"USERHEIGHTforcalculationCMS"));

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        // set distance text View
        distanceText = (TextView) findViewById(R.id.textDistance);
        distanceText.setText("Distance ( " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") + " )");



        mSensorManager = (SensorManager) getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // call function for checking the use of camera on current phone
        boolean cameraCheck = AccelerometerConstants.checkCameraHardware(getApplicationContext());

        // if there is the camera , than get camera and open camera layout
        if (cameraCheck) {
            mCamera = AccelerometerConstants.getCameraInstance();
            if (mCamera != null) {
                mPreview = new cameraPreview(this, mCamera);
                FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
                preview.addView(mPreview);

            } else {
                // display error, camera permission missing
                Toast.makeText(this, "Please allow Camera permission from Application Manager", Toast.LENGTH_SHORT).show();

            }
        } else {

            //Display error , no appropraite hardware
            Toast.makeText(this, "Camera is needed in order to use the App",Toast.LENGTH_SHORT).show();

        }

    }


    //function for taking angle of surface and phone.
    public String angleValue(float x, float y, float z) {
        // radians to degrees
        Double angle = Math.atan2(x, z) * (180 / Math.PI);
        // The angle is narrowed to float through its string form.
        calculateDistance(Float.parseFloat(String.valueOf(angle)), Float.parseFloat(String.valueOf(angle)), height);
        return String.valueOf((angle));
    }

    /**
     * counting the distance by taking gravity force value and use of accelerometer.
     *
     */
    private Double calculateDistance(float lastAngle, float newAngle, int h) {
        Log.d("angle before sub", ""+newAngle);
        // A stored CALIBRATEANGLE is treated as zero tilt. Without one, the raw angle is used.
        if(SharedPrefsUtils.getStringPreference(getApplicationContext(), "CALIBRATEANGLE") != null)
            newAngle = newAngle - Float.valueOf(SharedPrefsUtils.getStringPreference(getApplicationContext(), "CALIBRATEANGLE"));
        Log.d("angle after subtraction", ""+newAngle);

        float angle;
        // Both branches give 90 minus the absolute tilt, so the distance is h / tan(90 - |tilt|) =
        // h * tan(|tilt|). With h = 150 and a 45 degree tilt the distance is 150 cm. A tilt near 0
        // gives nearly 0, and the distance grows without bound as the tilt nears 90.
        if (newAngle < 0) {
            angle = newAngle + 90;
        } else
            angle = 90 - newAngle;
        double tanValue = Math.tan(Math.toRadians(angle));
        double distanceinCMS = h / tanValue;
        double multiplier = UnitconvertorUtil.getmultiplierFactorwheninputisCMS(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        double Stablizer=UnitconvertorUtil.getmultiplierStablizerFactor(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));

        // Converts centimetres into the unit named by MeasuringUnit.
        double distanceInUnit=distanceinCMS*multiplier;
        // The text changes only when the new value differs from the last shown value by more than
        // the unit's stabilizer factor, which keeps sensor noise from flickering the display.
        // distanceStablizer starts at 0, so first readings that close to 0 are not shown.
        if(Math.abs(distanceStablizer-distanceInUnit)>(Stablizer)) {

            distanceText.setText("Distance ( " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") + " )" +
                    " =" + String.format("%.1f", (distanceInUnit)));
            distanceStablizer=distanceInUnit;
        }
        return distanceInUnit;
    }

    //Accelerometer change value
    @Override
    public void onSensorChanged(SensorEvent event) {
        // check sensor cause of event is TYPE_ACCELEROMETER
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            // assign sensors values to x,y,z coordinates
            mSensorX = event.values[0];
            mSensorY = event.values[1];
            mSensorZ = event.values[2];

            angleValue(mSensorX, mSensorY, mSensorZ);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //function called when onPause have called
    public void stopSimulation() {

        mSensorManager.unregisterListener(this);

    }

    //function called when onResume have called
    public void startSimulation() {
        distanceText.setText("Distance ( " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") + " )");
        // Registered here and unregistered in onPause, so no sensor events arrive while the
        // activity is in the background.
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }


    @Override
    protected void onResume() {
        super.onResume();
        distanceText.setText("Distance ( " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") + " )");
        startSimulation();
    }

    @Override
    protected void onPause() {
        super.onPause();

       
        distanceText.setText("Distance ( " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") + " )");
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
    //releasing the camera before leaving
    public void onBackPressed() {
        if (mCamera != null) {
            mCamera.release();
        }
        super.onBackPressed();
        finish();
    }
}
