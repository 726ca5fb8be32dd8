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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressWarnings("ALL")
public class heightOfObject extends AppCompatActivity implements SensorEventListener {
    int userheight;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private long mSensorTimeStamp;
    private Float mSensorX;
    private Float mSensorY;
    private Float mSensorZ;
    private String mDisplay;
    public Button angleStop;
    public Button reCalulate;
    private Camera mCamera;
    private cameraPreview mPreview;
    private static Double actualDistance;
    private String lastAngle;
    private String newAngle;
    private static Double oldDistance;
    private static Double newDistance;
    /**
     * The step flags are static, so they outlive this activity instance. Reset them on the
     * recalculate and back paths.
     */
    private static boolean newDistanceCalFlag;
    private static boolean oldDistanceCalFlag;
    private Double calibratedAngle;
    TextView distanceText;
    Float oldangle;
    private Double distance;
    Double distance1;
    Double distance2;
    TextView xAxis;


    private double distanceStablizer = 0;
    private static boolean anglelessthan90 = false;
    double distanceBetween;
    double angleOfRotation;
    double multiplier;
    private Float furtherPointAngle;
    String measurmentUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

       // Throws if the height preference is missing or not numeric. The int cast truncates.
       userheight = (int) Double.parseDouble(SharedPrefsUtils.getStringPreference(this, "USERHEIGHTforcalculationCMS"));
        Log.d("height",String.valueOf(userheight));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.height_object);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Here were hiding an actionbar bar
        getSupportActionBar().hide();
        distanceText = (TextView)findViewById(R.id.textDistance);
        reCalulate = (Button)findViewById(R.id.reCalculate);
        reCalulate.setVisibility(View.GONE);
        angleStop = (Button)findViewById(R.id.angleStop);
        //here we need to fetch the multiplier from ShredPrefsUtils
        multiplier = UnitconvertorUtil.getmultiplierFactorwheninputisCMS(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        measurmentUnit = SharedPrefsUtils.getStringPreference(this, "MeasuringUnit");
        boolean checkCameraHardware = checkCameraHardware(getApplicationContext());
        if (checkCameraHardware) {
            mCamera = getCameraInstance();
            // getCameraInstance returns null when the camera cannot be opened.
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
        angleStop.setOnClickListener(new Button.OnClickListener() {
            @Override


            public void onClick(View v) {
                if (lastAngle!=null && ""!=lastAngle) {
                }
                // The sensor fields are null until the first accelerometer event, so a press
                // before it does nothing.
                if (mSensorX == null) {
                    return;
                }
                angleOfRotation = angleValue( mSensorX,mSensorY,mSensorZ);
                newAngle =lastAngle;
                    // Only the first click measures. Setting the flag and hiding the button
                    // switches onSensorChanged into height mode.
                    if(!oldDistanceCalFlag) {
                        //here we are getting the distance betweeen the person and the measuring point attached to the angleStop button
                        distanceBetween = getDistancefromFeet(getCalibratedAngle(angleOfRotation),userheight );
                        //here we are setting oldDistanceCalFlag to true to indicate it has been measured
                        oldDistanceCalFlag = true;
                        distanceText.setText("Step 2 :- Now aim at the top of Object and click!!! = " + distanceBetween);
                        angleStop.setVisibility(View.GONE);
                        reCalulate.setVisibility(View.VISIBLE);
                    }
            }
        });

        reCalulate.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags returns to step 1, so the next click re-measures the base.
                oldDistanceCalFlag = false;
                newDistanceCalFlag = false;
                distanceText.setText("Step 1 :- Aim at the Base of Object and click!!!");
                angleStop.setVisibility(View.VISIBLE);
                reCalulate.setVisibility(View.GONE);

                    }
        });

        //here we are getting the refrence to the Sensor Service
        mSensorManager = (SensorManager) getApplicationContext().getSystemService(SENSOR_SERVICE);
        //here were getting the refrence to the accelerometer
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
    //here we are getting the distance
    private Double calculateDistance(float lastAngle, float newAngle, int height) {
        float angle;
        if(newAngle<0) {
            angle = 90 + newAngle;
        }else{
            angle = 90 - newAngle;
        }
        //here we are converting the angle from degrees to radians
        double tanValue = Math.tan(Math.toRadians(angle));
        double distanceinCMS = height/tanValue;
        return distanceinCMS;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //called every time the sensor values change
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
            mSensorX = event.values[0];
            mSensorY = event.values[1];
            mSensorZ = event.values[2];
            // Heights are computed only after the base distance has been stored.
            if(oldDistanceCalFlag){
                newDistanceCalFlag = true;
                double distance = getDistancefromFeet(getCalibratedAngle(angleValue(mSensorX,mSensorY,mSensorZ)), userheight);
                double anglevalue = getCalibratedAngle(angleValue(mSensorX,mSensorY,mSensorZ));
                double height = getHeightCalibration(distanceBetween,distance,anglevalue);
                if(newDistanceCalFlag){
                    // Reads the field last set by the getCalibratedAngle call above, not a local
                    // value.
                    if(calibratedAngle > 0){
                        distanceText.setText(" Distance old =" + distanceBetween + " Current angle = " + anglevalue + " Height" + Math.abs(height));
                    }else{
                        //calibrated angle is not positive
                            distanceText.setText("Rotate the Phone upwards from the Measuring point click previously");
                        }


                }
            }
        }
    }

    /**
     * Up to 90 degrees: (second - first) * |tan(90 - angle)|, e.g. (150 - 100) * tan 45 = 50.
     * Above 90: the user's height in the chosen unit plus first * |tan(angle - 90)|. For example,
     * with 160 cm (5.25 ft), a first distance of 10 ft and 120 degrees: 5.25 + 10 * 0.577 = 11.02
     * ft. At exactly 90 the tangent is 0, so the height is 0.
     */
    private double getHeightCalibration(double firstDistance, double secondDistance, double calibratedAngle) {
        Double distancebetween = secondDistance - firstDistance;
        double tanValue = Math.abs(Math.tan(Math.toRadians(90 -calibratedAngle)));
        //This is the calculation which works when the calibrated angle is not more than 90
        double height = distancebetween * tanValue;
        if(calibratedAngle>90){
            //this is the calculation when angle is more than 90
            double heightafter90 = firstDistance*(Math.abs(Math.tan(Math.toRadians(calibratedAngle -90))));
            double multiplier = UnitconvertorUtil.getmultiplierFactorwheninputisCMS(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
            height = (userheight * multiplier) + heightafter90;
        }
        return height;
    }

    /**
     * Same as the first branch of getHeightCalibration, always returned non-negative.
     */
    private double getHeight(double firstDistance, double secondDistance, double calibratedAngle) {
        Double distancebetween = secondDistance - firstDistance;
        double tanValue = Math.abs(Math.tan(Math.toRadians(90 -calibratedAngle)));
       double height =0;
         height = distancebetween * tanValue;
        return Math.abs(height);
    }

    /**
     * Tilt in degrees from atan2(x, z), range -180 to 180. The y reading is ignored.
     */
    public Double angleValue(float x,float y,float z){
        Double mAngle = Math.atan2(x, z) * (180 /Math.PI);
        return mAngle;
    }

    /**
     * Subtracts the stored calibration offset, or leaves the angle unchanged when none is stored.
     * It also overwrites the calibratedAngle field. A non-numeric stored offset throws
     * NumberFormatException.
     */
    public Double getCalibratedAngle(Double angleValue){
        Log.d("angle value", String.valueOf(angleValue));
        if(SharedPrefsUtils.getStringPreference(getApplicationContext(), "CALIBRATEANGLE") !=null){
            Log.d("Calibrate Angle value", SharedPrefsUtils.getStringPreference(getApplicationContext(), "CALIBRATEANGLE"));
           calibratedAngle =angleValue -Double.valueOf( SharedPrefsUtils.getStringPreference(getApplicationContext(),"CALIBRATEANGLE"));
    }
    else{
    calibratedAngle =angleValue -0.0;
    }

        Log.d("Final Calibrate A", String.valueOf(calibratedAngle));
            return calibratedAngle;

    }

    /**
     * Converts a tilt into a horizontal distance in the chosen unit: height / tan(90 - |angle|).
     * For example, 160 cm at 30 degrees gives 92.4 cm, or 3.03 ft. At plus or minus 90 degrees the
     * tangent is 0, so the result is Infinity.
     */
    private Double getDistancefromFeet(Double calibratedAngle, int heightincms) {
        double angle;
        if(calibratedAngle<0){
            angle = 90 + calibratedAngle;
        }else{
            angle = 90 - calibratedAngle;
        }

        //here we are converting angle to radians
        double tanValue = Math.tan(Math.toRadians(angle));
        double distanceinCMS = heightincms/tanValue;
        //here the multiplier of cms is retrieved
        double multiplier = UnitconvertorUtil.getmultiplierFactorwheninputisCMS(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        double Stablizer = UnitconvertorUtil.getmultiplierStablizerFactor(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        //here the distance is converted into the selected unit
        double distanceInUnit = distanceinCMS * multiplier;
        //keep the new distance only if it differs from the previous one by more than the stabilizer
        if(Math.abs(distanceStablizer - distanceInUnit) > Stablizer) {
           distanceStablizer = distanceInUnit;
        }
        return distanceStablizer;
    }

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
            c = Camera.open(); // attempt to get a Camera instance
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void stopSimulation(){
        //here we are using sensorManager to unregister from listening the accelerometer
        mSensorManager.unregisterListener(this);
    }

    public void startSimulation( ){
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
            mCamera.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The flags are static, so clearing them here keeps the next opening from starting at step
        // 2.
        oldDistanceCalFlag = false;
        newDistanceCalFlag = false;
        angleStop.setVisibility(View.VISIBLE);
        reCalulate.setVisibility(View.GONE);
        // Releases the camera so it can be opened again.
        if(mCamera != null){
            mCamera.release();
        }
        super.onBackPressed();
        finish();

    }



}
