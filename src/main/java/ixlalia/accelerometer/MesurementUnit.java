/*
 * Shows the units in a single-choice list with the stored MeasuringUnit checked, and on a tap
 * stores the tapped unit and closes. Screens that show distances read that same key, which links
 * this screen to them.
 */
package ixlalia.accelerometer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Lets the user pick the unit that distances and heights are shown in, stored as MeasuringUnit.
 */
public class MesurementUnit extends Activity {

    // The units UnitconvertorUtil converts centimetres to.
    static final String[] units = {"CMs", "FEET", "KMs", "METER", "MILES", "INCHES", "YARD"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesurement_unit);
        ListView unitList = (ListView) findViewById(R.id.unitList);
        unitList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, units));
        // indexOf turns the stored string into a row position. When nothing is stored,
        // getStringPreference returns null and indexOf gives -1.
        unitList.setItemChecked(Arrays.asList(units).indexOf(
                SharedPrefsUtils.getStringPreference(this, "MeasuringUnit")), true);
        unitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves units[position], so the order of the array decides which unit each row
                // stands for. Tapping row 4, for example, stores MILES.
                SharedPrefsUtils.setStringPreference(MesurementUnit.this, "MeasuringUnit", units[position]);
                finish();
            }
        });
    }
}
