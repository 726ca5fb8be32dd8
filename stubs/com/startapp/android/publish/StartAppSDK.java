// Stand-in for StartApp's ad SDK, which is not served here: only the member FirstPage calls. It shows no ad.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
