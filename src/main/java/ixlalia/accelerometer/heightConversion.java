/*
 * Shows the height_conversion layout and holds no logic of its own.
 */
package ixlalia.accelerometer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class heightConversion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.height_conversion);
    }
}
