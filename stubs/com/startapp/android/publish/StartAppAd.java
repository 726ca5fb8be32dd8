// Stand-in for StartApp's ad SDK, which is not served here: only the members FirstPage calls. It shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onResume() {
    }

    public void onBackPressed(Activity activity) {
    }
}
