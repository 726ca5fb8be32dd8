/*
 * Robolectric tests for the camera screens. Before each test the camera feature and an
 * accelerometer are added, a calculation height of 150 cm is stored, and tilt sends a gravity
 * reading at a chosen angle. The expected numbers follow 150 × tan(angle − stored calibration
 * angle): 45 degrees gives 150 cm and 60 degrees gives 259.8 cm. The static helpers text, click
 * and shown are also used by HomeTest.
 */
package ixlalia.accelerometer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The camera screens: the phone's tilt, read by the accelerometer, with the user's height. */
@RunWith(RobolectricTestRunner.class)
public class MeasuringScreensTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * A shadow accelerometer; phone() registers it with the sensor manager so screens can listen
     * to it.
     */
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /**
     * Runs before every test, so each screen finds a camera, a sensor, a height and a unit.
     */
    @Before
    public void phone() {
        // Makes checkCameraHardware return true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        SharedPrefsUtils.setStringPreference(app, "USERHEIGHTforcalculationCMS", "150");
        SharedPrefsUtils.setStringPreference(app, "MeasuringUnit", "CMs");
    }

    void tilt(double degrees) {
        // sin and cos give a unit gravity vector tilted the given degrees from the z axis.
        // tilt(45), for example, sends x = z ≈ 0.7071.
        float x = (float) Math.sin(Math.toRadians(degrees)), z = (float) Math.cos(Math.toRadians(degrees));
        // Sent to every registered listener, so whichever screen is listening gets the reading.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, 0, z}).build());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * performClick returns true only when a click listener ran, so this also fails when the view
     * has no listener.
     */
    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void distanceShowsThroughTheCameraInTheChosenUnit() {
        // The 15-degree calibration is taken off the tilt: 60 becomes 45, and tan 45 × 150 cm is
        // 1.5 m.
        SharedPrefsUtils.setStringPreference(app, "CALIBRATEANGLE", "15");
        SharedPrefsUtils.setStringPreference(app, "MeasuringUnit", "METER");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The preview is the first child of the camera_preview frame.
        cameraPreview preview = (cameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // Called by hand, since the test needs surfaceCreated to run to start the preview.
        preview.surfaceCreated(preview.getHolder());
        assertTrue(shadowOf(preview.mCamera).isPreviewing());

        tilt(60); // 45 degrees once calibrated: as far away as the phone is high
        assertEquals("Distance ( METER ) =1.5", text(activity, R.id.textDistance));
    }

    @Test
    public void distanceIgnoresChangesBelowTheUnitsStep() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tilt(45);
        tilt(45.5); // 152.6 cm, within the 5 cm step
        // 45 degrees gives 150.0 and 45.5 gives 152.6. The change of 2.6 is under the step, so the
        // earlier value stays.
        assertEquals("Distance ( CMs ) =150.0", text(activity, R.id.textDistance));
        tilt(50);
        // 50 degrees gives 150 × tan 50 ≈ 178.8, a large enough change to be shown.
        assertEquals("Distance ( CMs ) =178.8", text(activity, R.id.textDistance));
    }

    @Test
    public void calibrateStoresTheTiltAndResetClearsIt() {
        Activity activity = Robolectric.buildActivity(calibratePhone.class).setup().get();
        click(activity, R.id.CPcalibrateButton); // no reading yet: nothing happens
        // Without a reading the click stores nothing, so the key is still null.
        assertNull(SharedPrefsUtils.getStringPreference(app, "CALIBRATEANGLE"));

        tilt(10);
        click(activity, R.id.CPcalibrateButton);
        // The stored angle is the 10-degree reading less a fixed offset. It is checked to 1e-4
        // because it is parsed back from a string.
        assertEquals(10 - 4.5888, Double.parseDouble(SharedPrefsUtils.getStringPreference(app, "CALIBRATEANGLE")), 1e-4);
        assertTrue(text(activity, R.id.CPdistancefeet).startsWith("Congratulation"));
        assertFalse(shown(activity, R.id.CPcalibrateButton));

        Activity reopened = Robolectric.buildActivity(calibratePhone.class).setup().get();
        // A reopened screen finds the stored angle and says the phone is already calibrated.
        assertTrue(text(reopened, R.id.CPdistancefeet).contains("already Calibrated"));
        click(reopened, R.id.CPresetCalibration);
        // Reset stores 0.0 rather than removing the key, and swaps which button is shown.
        assertEquals("0.0", SharedPrefsUtils.getStringPreference(app, "CALIBRATEANGLE"));
        assertTrue(shown(reopened, R.id.CPcalibrateButton));
        assertFalse(shown(reopened, R.id.CPresetCalibration));
    }

    @Test
    public void heightOfObjectOnACalibratedPhone() {
        SharedPrefsUtils.setStringPreference(app, "CALIBRATEANGLE", "15");
        Activity activity = Robolectric.buildActivity(heightOfObject.class).setup().get();
        // Recalculate stays hidden until the base has been captured.
        assertFalse(shown(activity, R.id.reCalculate));
        tilt(60); // the base, 45 degrees once calibrated: 150 cm away
        click(activity, R.id.angleStop);
        String step2 = text(activity, R.id.textDistance);
        // The distance is parsed from the text after "= ".
        assertEquals(150, Double.parseDouble(step2.substring(step2.indexOf("= ") + 2)), 0.01);
        assertTrue(shown(activity, R.id.reCalculate));

        tilt(75); // the top, 60 degrees once calibrated: (259.8 - 150) * tan 30
        // 259.8 − 150 = 109.8, and 109.8 × tan 30 ≈ 109.8 × 0.5774 ≈ 63.39. The message argument
        // is the text itself, so a failure prints what was shown.
        assertTrue(text(activity, R.id.textDistance), text(activity, R.id.textDistance).contains("Height63.39"));

        // Recalculate returns to step 1 and shows the capture button again.
        click(activity, R.id.reCalculate);
        assertEquals("Step 1 :- Aim at the Base of Object and click!!!", text(activity, R.id.textDistance));
        assertTrue(shown(activity, R.id.angleStop));
    }

    @Test
    public void backOnHeightOfObjectStartsAgainAtStepOne() {
        Activity activity = Robolectric.buildActivity(heightOfObject.class).setup().get();
        tilt(45);
        click(activity, R.id.angleStop);
        // Back after the first capture must not carry over: a new screen starts at step 1 even
        // after a fresh reading.
        activity.onBackPressed();
        Activity reopened = Robolectric.buildActivity(heightOfObject.class).setup().get();
        tilt(60);
        assertEquals("Step 1 :- Aim at the Base of Object and click!!!", text(reopened, R.id.textDistance));
    }

    @Test
    public void lengthOfObjectInFeet() {
        Activity activity = Robolectric.buildActivity(lengthofObject.class).setup().get();
        tilt(45); // 150 cm
        click(activity, R.id.angleStop);
        // After the first capture, the button's label asks for the end of the object.
        assertEquals("AIM -End of Object", text(activity, R.id.angleStop));
        tilt(60); // 259.8 cm
        click(activity, R.id.angleStop);
        String shown = text(activity, R.id.textDistance);
        // 259.8 − 150 = 109.8 cm, divided by 30.48 cm per foot, is about 3.60 feet.
        assertEquals(109.8 / 30.48, Double.parseDouble(shown.substring(shown.indexOf('=') + 1)), 0.01);

        // Recalculate restores the starting label and shows the capture button again.
        click(activity, R.id.reCalculate);
        assertEquals("Distance(Feet)", text(activity, R.id.textDistance));
        assertTrue(shown(activity, R.id.angleStop));
    }

    @Test
    public void backOnLengthOfObjectStartsAgainAtTheStart() {
        Activity activity = Robolectric.buildActivity(lengthofObject.class).setup().get();
        tilt(45);
        click(activity, R.id.angleStop);
        click(activity, R.id.angleStop);
        // After both captures, back must reset. A reopened screen with one capture shows the end
        // prompt while the distance text is still at its start.
        activity.onBackPressed();
        Activity reopened = Robolectric.buildActivity(lengthofObject.class).setup().get();
        tilt(45);
        click(reopened, R.id.angleStop);
        assertEquals("AIM -End of Object", text(reopened, R.id.angleStop));
        assertEquals("Distance(Feet)", text(reopened, R.id.textDistance));
    }

    @Test
    public void cameraScreensReleaseTheCameraWhenDestroyedWithoutBack() {
        // The same check runs on each of the four camera screens.
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, calibratePhone.class, heightOfObject.class, lengthofObject.class}) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Camera camera = ((cameraPreview) ((FrameLayout) controller.get().findViewById(R.id.camera_preview)).getChildAt(0)).mCamera;
            // The screen is destroyed through pause and stop without a back press, and its camera
            // must end up released.
            controller.pause().stop().destroy();
            assertTrue(screen.getSimpleName(), shadowOf(camera).isReleased());
        }
    }

    /** A camera that another app holds. */
    @Implements(Camera.class)
    public static class CameraInUse {
        /**
         * Replaces Camera.open for the annotated test, so getCameraInstance catches the exception
         * and returns null.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void heightOfObjectSaysSoWhenTheCameraCannotBeOpened() {
        // With no camera, heightOfObject shows the permission toast and adds no preview to the
        // frame.
        Activity activity = Robolectric.buildActivity(heightOfObject.class).setup().get();
        assertEquals("Please allow Camera permission from Application Manager", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildCount());
    }

    @Test
    public void heightConversionShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(heightConversion.class).setup().get();
        assertNotNull(activity.findViewById(android.R.id.content));
        // The content frame holds exactly one child, the layout the screen sets.
        assertEquals(1, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
