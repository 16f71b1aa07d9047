// Stand-in for the Facebook Audience Network SDK (not served by any registry here): initialization does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
