/*
 * Lets the user calibrate the phone's tilt while a full-screen camera preview is shown and the
 * accelerometer reports readings between onResume and onPause. Each reading becomes a tilt angle
 * in degrees in angleValue, and calculateDistance saves that angle to the "angleCalibrationText"
 * preference. Pressing calibrate turns the last saved angle into an offset under "CALIBRATEANGLE"
 * and marks the device as calibrated. Reset writes the offset back to "0.0", which heightOfObject
 * then subtracts as no correction.
 */
package ixlalia.accelerometer;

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
import android.widget.Toast;

@SuppressWarnings("ALL")
public class calibratePhone extends AppCompatActivity implements SensorEventListener {
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    /**
     * Null until the first accelerometer event arrives.
     */
    private Float mSensorX;
    private Float mSensorY;
    private Float mSensorZ;
    private Button calibrateButton;
    TextView distanceText;
    TextView AngleTestCalibrate;
    /**
     * Whole centimetres, because the stored height is truncated toward zero.
     */
    int height;
    private Button resetCalibration;
    private Camera mCamera;
    private cameraPreview mPreview;
    private double distanceStablizer = 0;
    TextView addText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, and the preference must already hold a number, since
        // parseDouble throws on null or non-numeric text. For example, "170.9" becomes 170.
        height = (int) Double.parseDouble(SharedPrefsUtils.
                                        getStringPreference
                                                (this, "USERHEIGHTforcalculationCMS"));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.calibrate_phone);
        calibrateButton = (Button) findViewById(R.id.CPcalibrateButton);
        distanceText = (TextView) findViewById(R.id.CPdistancefeet);
        resetCalibration = (Button) findViewById(R.id.CPresetCalibration);
        // the calibration status is stored under the key "false"
        Boolean calibrationStatus = "true".equals(SharedPrefsUtils.getStringPreference(getApplicationContext(), "false"));
        // A device calibrated in an earlier session opens straight into the reset state.
        if (calibrationStatus) {
            calibrateButton.setVisibility(View.GONE);
            distanceText.setText("Calibration is a one time process. You have already Calibrated your Device. Press Reset button to  Calibrate your Device again");
            resetCalibration.setVisibility(View.VISIBLE);
        }


        calibrateButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until some accelerometer event has written the angle preference at
                // least once.
                if (SharedPrefsUtils.getStringPreference(getApplicationContext(), "angleCalibrationText") != null) {
                    // The offset is the current raw angle minus a fixed constant. For example, a
                    // stored "30.0" saves 25.4112.
                    double calibrateAngle = Float.parseFloat(SharedPrefsUtils.getStringPreference(getApplicationContext(), "angleCalibrationText")) - 4.5888;
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "CALIBRATEANGLE", "" + calibrateAngle);
                    distanceText.setText("Congratulation!!! You Just Calibrated your Device. Enjoy using the App now");
                    SharedPrefsUtils.setStringPreference(getApplicationContext(), "false", "true");
                    calibrateButton.setVisibility(View.GONE);
                    resetCalibration.setVisibility(View.VISIBLE);

                }
            }
        });
        resetCalibration.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offset of "0.0" makes heightOfObject subtract nothing from its raw angles
                // until the user calibrates again.
                SharedPrefsUtils.setStringPreference(getApplicationContext(), "CALIBRATEANGLE", "0.0");
                distanceText.setText("Calibration Reset , To recalibrate  Stand Straight , Hold you phone close to your Body preferably at thigh and then  AIM the RED Line at start of your Toe's.");
                calibrateButton.setVisibility(View.VISIBLE);
                resetCalibration.setVisibility(View.GONE);


            }
        });


        //here were setting the code to fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //Here were hiding an actionbar bar
        getSupportActionBar().hide();
        //here were getting refrence to the sensor service
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
        //here were declaring the refrence to accelerometer
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);


        // Without a camera, or when opening it returns null, only a toast is shown and the sensor
        // logic still runs.
        boolean hasCamera = AccelerometerConstants.checkCameraHardware(getApplicationContext());
        if (hasCamera) {
            mCamera = AccelerometerConstants.getCameraInstance();
            if (mCamera != null) {
                mPreview = new cameraPreview(this, mCamera);
                FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
                preview.addView(mPreview);
            } else {
                Toast.makeText(this, "Please allow Camera permission from Application Manager", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Camera is needed in order to use the App", Toast.LENGTH_SHORT).show();
        }
    }

    //here we are getting the angle value and doing callibration
    public String angleValue(float x, float y, float z) {
        // atan2 of x over z, converted to degrees, measures tilt in the x–z plane and ignores y.
        // For example, x=0, z=9.81 gives 0°, and x=9.81, z=0 gives 90°.
        Double mAngle = Math.atan2(x, z) * (180 / Math.PI);
        // Called so the angle gets stored; the computed distance is not used here, and the Double
        // goes through a String to become a float.
        calculateDistance(Float.parseFloat(String.valueOf(mAngle)), Float.parseFloat(String.valueOf(mAngle)), height);
        return String.valueOf(mAngle);

    }

    /**
     * The stored angle is measured from the horizon, so the line of sight meets the ground at
     * height / tan(90 − |angle|). For example, at 30° with 170 cm this gives 170 / 1.732 ≈ 98.1
     * cm, about 3.22 with "FEET". At ±90° tan is 0, so the double division yields Infinity.
     */
    private Double calculateDistance(float lastAngle, float newAngle, int height) {
        SharedPrefsUtils.setStringPreference(this, "angleCalibrationText", String.valueOf(newAngle));
        float angle;
        if (newAngle < 0) {
            angle = 90 + newAngle;
        } else {
            angle = 90 - newAngle;
        }
        //here we are converting angle to radians
        double tanValue = Math.tan(Math.toRadians(angle));
        double distanceinCMS = height / tanValue;
        //here the multiplier of cms is retrieved 
        double multiplier = UnitconvertorUtil.getmultiplierFactorwheninputisCMS(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        //here the distance is converted into the selected unit
        double distanceInUnit = distanceinCMS * multiplier;
        return distanceInUnit;

    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        //called every time the sensor values change
        // values[0..2] are the x, y and z readings of the accelerometer event.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Every event overwrites all three fields, so angleValue always sees one consistent
            // reading.
            mSensorX = event.values[0];
            mSensorY = event.values[1];
            mSensorZ = event.values[2];
            angleValue(mSensorX, mSensorY, mSensorZ);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Paired with startSimulation so that no events arrive while the activity is paused.
     */
    public void stopSimulation() {
        //here we are using sensorManager to unregister from listening the accelerometer
        mSensorManager.unregisterListener(this);
    }

    /**
     * SENSOR_DELAY_UI sets a rate suited to updating the screen.
     */
    public void startSimulation() {
        //here we need to register to listening to accelerometer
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
        stopSimulation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also released here, so a screen left without Back does not keep the camera.
        if (mCamera != null) {
            // Frees the camera so other apps or screens can open it.
            mCamera.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Released before finishing so the camera is free when the previous screen resumes.
        if (mCamera != null) {
            mCamera.release();
        }
        super.onBackPressed();
        finish();

    }

}
