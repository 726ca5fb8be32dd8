/*
 * Robolectric tests for FirstPage, EnterHeight and MesurementUnit that check what each screen
 * shows, stores and starts next. These screens pass data to each other only through stored
 * preference values, so most tests store a height first and then build a screen. The next screen
 * is read with nextScreen, which skips the permission-request intents FirstPage starts.
 */
package ixlalia.accelerometer;

import static ixlalia.accelerometer.MeasuringScreensTest.click;
import static ixlalia.accelerometer.MeasuringScreensTest.text;
import static ixlalia.accelerometer.StartApp.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Home, the height form and the measuring unit screen, joined through the stored values. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application context whose default preferences the screens read and write.
     * freshInstallOpensTheHeightForm expects nothing to be stored when the test begins.
     */
    Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so FirstPage's onCreate sees whatever the test stored
     * before this call.
     */
    FirstPage home() {
        return Robolectric.buildActivity(FirstPage.class).setup().get();
    }

    /**
     * Stores a height the way FirstPage expects it: the height unit CMs plus the value under
     * USERHEIGHTCMS.
     */
    void storeCms(String cms) {
        SharedPrefsUtils.setStringPreference(app, "userheightMeasureUnit", "CMs");
        SharedPrefsUtils.setStringPreference(app, "USERHEIGHTCMS", cms);
    }

    @Test
    public void freshInstallOpensTheHeightForm() {
        // With no height stored, home starts EnterHeight and finishes itself.
        FirstPage home = home();
        assertEquals(EnterHeight.class.getName(), nextScreen(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTurnsCentimetresIntoTheCalculationHeight() {
        storeCms("170");
        FirstPage home = home();
        assertEquals("Measuring Unit  = CMs", text(home, R.id.FPunitView));
        assertEquals("User Height  = 170  cms", text(home, R.id.FPheightuser));
        // 170 minus the 12 cm of HEIGHTOFUSERSubtractUnit gives 158. That value is written as the
        // height the measuring screens calculate with.
        assertEquals("158", SharedPrefsUtils.getStringPreference(app, "USERHEIGHTforcalculationCMS"));
        // Home stays open: past the permission requests it starts no other screen.
        assertNull(nextScreen(home));
    }

    @Test
    public void homeTurnsFeetAndInchesIntoTheCalculationHeight() {
        SharedPrefsUtils.setStringPreference(app, "userheightMeasureUnit", "FEET");
        SharedPrefsUtils.setStringPreference(app, "USERHEIGHTFEET", "5");
        SharedPrefsUtils.setStringPreference(app, "USERHEIGHTINCHES", "6");
        FirstPage home = home();
        // Feet and inches are shown joined by a dot. 5 feet 6 inches is 167.64 cm, and 155.64
        // after the subtraction.
        assertEquals("User Height  = 5.6  feet", text(home, R.id.FPheightuser));
        // Compared as a number within 1e-9, since the stored value is a double turned into a
        // string.
        assertEquals(155.64, Double.parseDouble(SharedPrefsUtils.getStringPreference(app, "USERHEIGHTforcalculationCMS")), 1e-9);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        storeCms("170");
        FirstPage home = home();
        click(home, R.id.FPDistanceObject);
        assertEquals(MainActivity.class.getName(), nextScreen(home));
        click(home, R.id.FPcalibrateButton);
        assertEquals(calibratePhone.class.getName(), nextScreen(home));
        click(home, R.id.FPheightObject);
        // The object-height button opens no screen; it only shows a toast.
        assertEquals("Height Calculation will be a Part of Next Update!!!", ShadowToast.getTextOfLatestToast());
        click(home, R.id.FPMeasurement);
        assertEquals(MesurementUnit.class.getName(), nextScreen(home));
        click(home, R.id.FPHeightMeasurement);
        assertEquals(EnterHeight.class.getName(), nextScreen(home));

        // With the height unit emptied, the distance button sends the user back to the height form
        // instead of MainActivity.
        SharedPrefsUtils.setStringPreference(app, "userheightMeasureUnit", "");
        click(home, R.id.FPDistanceObject);
        assertEquals(EnterHeight.class.getName(), nextScreen(home));
    }

    @Test
    public void homeMenuAndBack() {
        storeCms("170");
        FirstPage home = home();
        // A fake menu that the activity fills through its own onCreateOptionsMenu.
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // The expected class for each item index. Null means an intent with no component, and the
        // loop starts at index 1, so entry 0 is never used.
        String[] opens = {null, MesurementUnit.class.getName(), EnterHeight.class.getName(), null};
        for (int i = 1; i < menu.size(); i++) {
            home.onOptionsItemSelected(menu.getItem(i));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(opens[i], next.getComponent() == null ? null : next.getComponent().getClassName());
            // Each item that opens no screen of the app must carry the app's store page as its
            // data.
            if (opens[i] == null) {
                assertEquals("https://play.google.com/store/apps/details?id=ixlalia.accelerometer", next.getDataString());
            }
        }
        ((RoboMenuItem) menu.findItem(R.id.menu_item_share)).click();
        // Share goes through a chooser, and the actual share intent is packed inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi,\nDon't have a measuring tape ?"));

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeAsksForTheCameraAndStorage() {
        // The storage permissions are already granted, so the last request home makes is for the
        // camera alone, with request code 20.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FirstPage home = home();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertEquals(20, shadowOf(home).getLastRequestedPermission().requestCode);
        // The two results, one with an empty grant array and one with code 22, are only checked to
        // go through without throwing.
        home.onRequestPermissionsResult(20, new String[]{Manifest.permission.CAMERA}, new int[0]);
        home.onRequestPermissionsResult(22, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void firstHeightIsStoredThenHomeOpensTheUnitScreenOnce() {
        EnterHeight form = Robolectric.buildActivity(EnterHeight.class).setup().get();
        // Submit stays hidden until a unit radio button is chosen.
        assertEquals(View.GONE, form.findViewById(R.id.EHSubmitButton).getVisibility());
        click(form, R.id.radiocms);
        assertEquals(View.VISIBLE, form.findViewById(R.id.cmsDropdown).getVisibility());
        ((Spinner) form.findViewById(R.id.cmsDropdown)).setSelection(70);
        click(form, R.id.EHSubmitButton);
        assertEquals("170", SharedPrefsUtils.getStringPreference(app, "USERHEIGHTCMS"));
        assertEquals(FirstPage.class.getName(), nextScreen(form));
        assertTrue(form.isFinishing());

        // The first home after a first height opens the unit screen. A second home opens nothing,
        // so this happens only once.
        assertEquals(MesurementUnit.class.getName(), nextScreen(home()));
        assertNull(nextScreen(home()));
    }

    @Test
    public void feetAndInchesAreStoredAndSelectedAgain() {
        storeCms("170");
        EnterHeight form = Robolectric.buildActivity(EnterHeight.class).setup().get();
        click(form, R.id.radioFeet);
        assertEquals(View.GONE, form.findViewById(R.id.cmsDropdown).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.dropdownFeetInches).getVisibility());
        ((Spinner) form.findViewById(R.id.dropdownFeet)).setSelection(2);
        ((Spinner) form.findViewById(R.id.dropdownFeetInches)).setSelection(6);
        // Feet position 2 in 3..8 is 5, and inches position 6 in 0..11 is 6.
        click(form, R.id.EHSubmitButton);
        assertEquals("FEET", SharedPrefsUtils.getStringPreference(app, "userheightMeasureUnit"));
        // Choosing feet leaves an empty string under USERHEIGHTCMS, not null.
        assertEquals("", SharedPrefsUtils.getStringPreference(app, "USERHEIGHTCMS"));
        assertEquals(FirstPage.class.getName(), nextScreen(form));

        // A new form reads the stored feet and inches back and selects them again.
        EnterHeight reopened = Robolectric.buildActivity(EnterHeight.class).setup().get();
        assertEquals("5", ((Spinner) reopened.findViewById(R.id.dropdownFeet)).getSelectedItem());
        assertEquals("6", ((Spinner) reopened.findViewById(R.id.dropdownFeetInches)).getSelectedItem());
        assertNull(nextScreen(home()));
    }

    @Test
    public void chosenUnitReachesHome() {
        storeCms("170");
        SharedPrefsUtils.setStringPreference(app, "MeasuringUnit", "FEET");
        MesurementUnit units = Robolectric.buildActivity(MesurementUnit.class).setup().get();
        ListView list = units.findViewById(R.id.unitList);
        // FEET is index 1 of the units array, so that row starts checked.
        assertEquals(1, list.getCheckedItemPosition());
        // Row 4 is MILES. The tap stores it and finishes the screen, and a new home then shows it.
        shadowOf(list).performItemClick(4);
        assertTrue(units.isFinishing());
        assertEquals("Measuring Unit  = MILES", text(home(), R.id.FPunitView));
    }
}
