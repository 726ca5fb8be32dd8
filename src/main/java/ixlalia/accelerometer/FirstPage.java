/*
 * Serves as the home screen. It asks for camera and storage permissions, sends the user to
 * EnterHeight when no height unit is stored, and routes buttons and menu items to the measuring,
 * calibration, unit and height screens. Settings pass between screens only through
 * SharedPrefsUtils string keys. onCreate finds the views and then runs onResume, which shows the
 * measuring unit and the stored height. onResume also writes USERHEIGHTforcalculationCMS, the
 * height in centimetres less AccelerometerConstants.HEIGHTOFUSERSubtractUnit, which MainActivity
 * parses when it starts, and it opens the unit screen once after the first height submit.
 */
package ixlalia.accelerometer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class FirstPage extends AppCompatActivity {
    TextView measuringUnitText;
    Button CalibrateButton;
    Button distanceButton;
    Button lengthButton;
    Button heightButton;
    Button heightConversionButton;
    TextView userHeight;
    ImageButton userheightButton;
    ImageButton measurementUnit;
    Intent rateUsIntent;
    static Intent shareIntent;
    static SharedPreferences sharedPref;
    /**
     * One ad object per activity instance; onResume and onBackPressed forward lifecycle events to
     * it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start app initilization
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.first_page);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Acquire Permission for using the camera
        int permissionCheck = ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA);
        // Both branches issue the same request with code 20, so the camera is requested whether or
        // not a rationale would be shown. The answer arrives in onRequestPermissionsResult under
        // that code.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat
                        .requestPermissions(
                                FirstPage.this,
                                new String[] { Manifest.permission.CAMERA },
                                20);

            } else {
                ActivityCompat
                        .requestPermissions(
                                FirstPage.this,
                                new String[] { Manifest.permission.CAMERA },
                                20);

            }
        }
        // for writing permission
        permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The storage permissions, codes 21 and 22, are requested only when the platform reports
        // that no rationale is needed. After a refusal that calls for a rationale, the request is
        // skipped here.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission. WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        21);
            }
        }
        // for reading permission
        permissionCheck = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed, we can request the permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission. READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        22);
            }
        }


        userHeight =(TextView)findViewById(R.id.FPheightuser);  //TextView for displaying user height
        //checking if there is no value of user's height unit, he/she will be transited to setting page
        if ("".equals(SharedPrefsUtils.getStringPreference(this, "userheightMeasureUnit")) || SharedPrefsUtils.getStringPreference(this, "userheightMeasureUnit") == null) {
            Intent enterHeightActivity = new Intent(FirstPage.this, EnterHeight.class);
            startActivity(enterHeightActivity);
            finish();
        }
            client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

            measuringUnitText = (TextView) findViewById(R.id.FPunitView); //TextView for displaying Measuring unit


            //checking if there is no value of user's Measuring Unit, by default it will be CM
            if ("".equals(SharedPrefsUtils.getStringPreference(this, "MeasuringUnit")) || SharedPrefsUtils.getStringPreference(this, "MeasuringUnit") == null) {
                SharedPrefsUtils.setStringPreference(this, "MeasuringUnit", "CMs");
            }
            // Appends the unit to the layout's label; onResume later replaces this text with its
            // own full label.
            measuringUnitText.setText(measuringUnitText.getText() + "=" + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
            distanceButton = (Button) findViewById(R.id.FPDistanceObject);
                    // The unit check is repeated at click time because MainActivity parses
                    // USERHEIGHTforcalculationCMS as a number when it starts. That value is
                    // written by onResume only when a height unit is stored. Without a unit the
                    // user is sent to EnterHeight instead.
                    distanceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // checking if there is no value of user's height unit, he/she will be transited to setting page
                            if (!"".equals(SharedPrefsUtils.getStringPreference(getApplicationContext(), "userheightMeasureUnit")) && SharedPrefsUtils.getStringPreference(getApplicationContext(), "userheightMeasureUnit") != null) {
                                Intent nextActivity = new Intent(FirstPage.this, MainActivity.class);
                                FirstPage.this.startActivity(nextActivity);
                            } else {
                                Intent enterHeightActivity = new Intent(FirstPage.this, EnterHeight.class);
                                FirstPage.this.startActivity(enterHeightActivity);
                            }
                        }
                    });
        CalibrateButton=(Button)findViewById(R.id.FPcalibrateButton);
        CalibrateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calibrateActivity=new Intent(FirstPage.this,calibratePhone.class);
                FirstPage.this.startActivity(calibrateActivity);
            }
        });

        heightButton =(Button)findViewById(R.id.FPheightObject);
        heightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context= getApplicationContext();
                // Only shows a message; no screen is opened for this button.
                CharSequence text = "Height Calculation will be a Part of Next Update!!!";
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        });

        measurementUnit =(ImageButton)findViewById(R.id.FPMeasurement);
        measurementUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent measurementUnitActivity=new Intent(FirstPage.this,MesurementUnit.class );
                startActivity(measurementUnitActivity);
            }
        });
        userheightButton=(ImageButton)findViewById(R.id.FPHeightMeasurement);
        userheightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent enterHeightActivity=new Intent(FirstPage.this, EnterHeight.class);
                startActivity(enterHeightActivity);
                // FirstPage finishes itself here. EnterHeight's submit starts a fresh instance,
                // whose onCreate and onResume read the new height.
                finish();
            }
        });

        // Runs the resume logic during creation, so the labels and the derived height are filled
        // in before the screen appears.
        onResume();
        }
    //it will be called when user open the first page/come back from setting the preference
    @Override
    protected void onResume() {
        
        // if back from Enter Height Activity, where NO UNIT Preference is selected yet
        if ("TRUE".equals(SharedPrefsUtils.getStringPreference(this, "FROMSUBMITBUTTON")) && ("true".equals(SharedPrefsUtils.getStringPreference(this, "NOUNITSELECTED")))) {
            // Clearing NOUNITSELECTED makes the unit screen open only once after the first height
            // submit, since FROMSUBMITBUTTON is not reset in this class.
            SharedPrefsUtils.setStringPreference(this, "NOUNITSELECTED", "false");
            Intent measurementUnitActivity=new Intent(FirstPage.this,MesurementUnit.class );
            startActivity(measurementUnitActivity);
        }

        // Replaces the label set in onCreate, so the unit text is refreshed whenever the screen
        // returns after another screen changes MeasuringUnit.
        measuringUnitText.setText("Measuring Unit  = " + SharedPrefsUtils.getStringPreference(this, "MeasuringUnit"));
        // Neither branch runs for a null or unrecognised unit, which leaves the height label and
        // the derived value unchanged.
        if (SharedPrefsUtils.getStringPreference(this,"userheightMeasureUnit") != null) {
            if ("FEET".equals(SharedPrefsUtils.getStringPreference(this, "userheightMeasureUnit")))
            {
                // The dot only joins the two stored numbers, so 5 feet 7 inches shows as 5.7 feet
                // rather than as a decimal fraction of a foot.
                userHeight.setText("User Height  = " +
                        SharedPrefsUtils.getStringPreference(this, "USERHEIGHTFEET") + "." +
                        SharedPrefsUtils.getStringPreference(this, "USERHEIGHTINCHES") + "  feet");
                // Converts feet and inches to centimetres. For 5 feet 7 inches, (5 × 12 + 7) ×
                // 2.54 = 170.18, and HEIGHTOFUSERSubtractUnit is then subtracted. Both stored
                // strings must parse as numbers, or Double.parseDouble throws
                // NumberFormatException.
                String heightForCalculation = String.valueOf(((Double.parseDouble
                                (SharedPrefsUtils.getStringPreference(this, "USERHEIGHTFEET")) * 12) +
                                Double.parseDouble(SharedPrefsUtils.getStringPreference(this, "USERHEIGHTINCHES"))) * 2.54 -
                                AccelerometerConstants.HEIGHTOFUSERSubtractUnit);
            SharedPrefsUtils.setStringPreference(this, "USERHEIGHTforcalculationCMS", heightForCalculation);
            } else if ("CMs".equals(SharedPrefsUtils.getStringPreference(this,"userheightMeasureUnit"))) {
            userHeight.setText("User Height  = " + SharedPrefsUtils.getStringPreference(this, "USERHEIGHTCMS") + "  cms");
                // Centimetres are parsed as a whole number, so 170 gives 170 minus
                // HEIGHTOFUSERSubtractUnit. MainActivity reads the result with Double.parseDouble
                // and truncates it to an int, so both this form and the decimal one from the feet
                // branch are accepted.
                String heightForCalculation = String.valueOf((Integer.parseInt
                        (SharedPrefsUtils.getStringPreference(this, "USERHEIGHTCMS"))) -
                        AccelerometerConstants.HEIGHTOFUSERSubtractUnit);
                SharedPrefsUtils.setStringPreference(this, "USERHEIGHTforcalculationCMS", heightForCalculation);
            }
        }


        // Forwards the resume to the StartApp ad object before the framework's own onResume.
        startAppAd.onResume();
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);


        MenuItem item = menu.findItem(R.id.menu_item_share);
        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returning true from this listener consumes the click, so onOptionsItemSelected is not
        // reached for the share item. The chooser offers any app that accepts plain text.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String shareBody = "Hi,\nDon't have a measuring tape ? use your smart phone instead!!!";
                shareBody += "\nDownload this App from Play Store \nhttps://play.google.com/store/apps/details?id=" +
                        "ixlalia.accelerometer";

                String sub = " App which let you measure the Dimensions that too Without measuring Tape.\n isn't it GREAT!!!";
                sub += "https://play.google.com/store/apps/details?id=ixlalia.accelerometer";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share this App With Family and Friends"));
                return true;
            }


        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are told apart by their title text, so these strings must match the menu resource
        // titles exactly. Any other title falls through and is still reported as handled by
        // returning true.
        String itemTitle = item.getTitle().toString();

        if (itemTitle.equals("Change Measuring Unit")) {
            Intent measurementUnitActivity = new Intent(FirstPage.this, MesurementUnit.class);
            startActivity(measurementUnitActivity);
        } else if (itemTitle.equals("User Height")) {
            Intent enterHeightActivity = new Intent(FirstPage.this, EnterHeight.class);
            startActivity(enterHeightActivity);
        } else if (itemTitle.equals("Rate Us")) {
            rateUsIntent = new Intent(Intent.ACTION_VIEW);
            rateUsIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=ixlalia.accelerometer"));
            startActivity(rateUsIntent);
        }
        return true;
    }

    /**
     * Lets the ad SDK react to the back press before the screen closes.
     */
    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed(this);
        finish();
    }

    // Handles camera, External_Write, External_Read Permission Storage
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes 20, 21 and 22 match the camera, write and read requests made in onCreate.
        switch (requestCode) {
            case 20: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;
            }
            case 21: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;
            }
            case 22: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            }
        }
    }
}
