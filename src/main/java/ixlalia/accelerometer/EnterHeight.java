/*
 * Lets the user record their height either in centimetres or in feet plus inches, and stores it
 * through SharedPrefsUtils for the home screen. On creation it fills three spinners from the
 * AccelerometerConstants lists, preselects any saved values, and records in NOUNITSELECTED whether
 * a centimetre value had been saved before. It then hides every input. Choosing a radio button
 * reveals the matching spinners and the submit button. Submitting saves the chosen unit and its
 * values, blanks the other unit's keys, sets FROMSUBMITBUTTON and returns to FirstPage.
 */
package ixlalia.accelerometer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

public class EnterHeight extends Activity {

    Spinner dropdowncms;
    Spinner dropdownfeet;
    Spinner dropdownfeet_Inches;
    TextView cmsText;
    TextView feetText;
    TextView inchesText;
    TextView enterHeightText;
    Button    submitButton;
    /**
     * Set by onRadioButtonClicked and read by onSubmitButtonClicked to decide which spinners get
     * saved; false means centimetres.
     */
    boolean radioFeetSelected =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_height);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cmsText =(TextView)findViewById(R.id.EHcmsText);
        feetText =(TextView)findViewById(R.id.EHFeetText);
        inchesText=(TextView)findViewById(R.id.EHInchesText);
        enterHeightText=(TextView)findViewById(R.id.EHEnterheightBelow);
        dropdowncms = (Spinner) findViewById(R.id.cmsDropdown);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                AccelerometerConstants.cms);
        dropdowncms.setAdapter(adapter);

        submitButton = (Button)findViewById(R.id.EHSubmitButton);

        dropdownfeet = (Spinner) findViewById(R.id.dropdownFeet);
        ArrayAdapter<String> adapterfeet = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                AccelerometerConstants.feet);
        dropdownfeet.setAdapter(adapterfeet);
        dropdownfeet_Inches = (Spinner) findViewById(R.id.dropdownFeetInches);
        ArrayAdapter<String> adapterFeetInches = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_dropdown_item,
                AccelerometerConstants.feet_inches);
        dropdownfeet_Inches.setAdapter(adapterFeetInches);

        // Restores earlier choices by looking each saved string up in its own adapter, so the
        // stored text must equal a list entry exactly; the values written by onSubmitButtonClicked
        // come from the same spinners' toString.
        String ValueSpinnerfeet=SharedPrefsUtils.getStringPreference(this,"USERHEIGHTFEET");
        if(!"".equals(ValueSpinnerfeet)){
            ArrayAdapter myAdap = (ArrayAdapter) dropdownfeet.getAdapter();//cast to an ArrayAdapter
            int spinnerPosition = myAdap.getPosition(ValueSpinnerfeet);
            dropdownfeet.setSelection(spinnerPosition);
        }
        String ValueSpinnerfeetInches=SharedPrefsUtils.getStringPreference(this,"USERHEIGHTINCHES");
        if((ValueSpinnerfeetInches!=null)&&(!"".equals(ValueSpinnerfeetInches))) {
            ArrayAdapter myAdapfeetInches = (ArrayAdapter) dropdownfeet_Inches.getAdapter();
            int spinnerPositioninches = myAdapfeetInches.getPosition(ValueSpinnerfeetInches);
            dropdownfeet_Inches.setSelection(spinnerPositioninches);
        }
        // Only null counts as never saved here. Once a submit has run, USERHEIGHTCMS holds either
        // a value or the empty string written by the feet branch, so NOUNITSELECTED becomes false.
        // FirstPage.onResume reads this flag together with FROMSUBMITBUTTON.
        String ValueSpinnerCms=SharedPrefsUtils.getStringPreference(this,"USERHEIGHTCMS");
        if(ValueSpinnerCms!=null) {
            Log.d("value of CMS",ValueSpinnerCms);
            ArrayAdapter myAdap = (ArrayAdapter) dropdowncms.getAdapter();
            int spinnerPositioncms = myAdap.getPosition(ValueSpinnerCms);
            Log.d("Spinner CMS Index",String.valueOf(spinnerPositioncms));
            dropdowncms.setSelection(spinnerPositioncms);
            SharedPrefsUtils.setStringPreference(this,"NOUNITSELECTED","false");
        }else{
            SharedPrefsUtils.setStringPreference(this,"NOUNITSELECTED","true");
        }
        // Everything starts hidden, including the submit button. A submit can therefore only
        // follow a radio choice, which sets radioFeetSelected and shows the matching spinners.
        dropdowncms.setVisibility(View.GONE);
        dropdownfeet.setVisibility(View.GONE);
        dropdownfeet_Inches.setVisibility(View.GONE);
        cmsText.setVisibility(View.GONE);
        feetText.setVisibility(View.GONE);
        inchesText.setVisibility(View.GONE);
        enterHeightText.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
    }


    /**
     * Stores one unit's values and blanks the other unit's keys, so FirstPage does not see
     * leftover values from both. The unit strings FEET and CMs must match the ones compared in
     * FirstPage.onResume, which parses the stored numbers.
     */
    public void onSubmitButtonClicked(View view){

        if(radioFeetSelected){
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTFEET",dropdownfeet.getSelectedItem().toString());
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTINCHES",dropdownfeet_Inches.getSelectedItem().toString());
            SharedPrefsUtils.setStringPreference(this,"userheightMeasureUnit","FEET");
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTCMS","");
        }else{
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTCMS",dropdowncms.getSelectedItem().toString());
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTFEET","");
            SharedPrefsUtils.setStringPreference(this,"USERHEIGHTINCHES","");
            SharedPrefsUtils.setStringPreference(this,"userheightMeasureUnit","CMs");
        }
        // Tells FirstPage.onResume that the user arrived here by submitting. A new FirstPage is
        // started because the one that opened this screen may have finished itself.
        SharedPrefsUtils.setStringPreference(this,"FROMSUBMITBUTTON","TRUE");
        Intent firstPageActivity = new Intent(EnterHeight.this, FirstPage.class);
        startActivity(firstPageActivity);
        finish();
    }

    /**
     * Shows either the feet and inches inputs or the centimetre input and hides the other set.
     * Both cases also reveal the prompt and the submit button.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioFeet:
                radioFeetSelected=true;
                submitButton.setVisibility(View.VISIBLE);
                enterHeightText.setVisibility(View.VISIBLE);
                dropdownfeet.setVisibility(View.VISIBLE);
                dropdownfeet_Inches.setVisibility(View.VISIBLE);
                dropdowncms.setVisibility(View.GONE);
                cmsText.setVisibility(View.GONE);
                feetText.setVisibility(View.VISIBLE);
                inchesText.setVisibility(View.VISIBLE);
                break;
            case R.id.radiocms:
                radioFeetSelected=false;
                submitButton.setVisibility(View.VISIBLE);
                enterHeightText.setVisibility(View.VISIBLE);
                dropdownfeet.setVisibility(View.GONE);
                dropdownfeet_Inches.setVisibility(View.GONE);
                dropdowncms.setVisibility(View.VISIBLE);
                cmsText.setVisibility(View.VISIBLE);
                feetText.setVisibility(View.GONE);
                inchesText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Closes the screen without saving anything.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
