// Plain stand-in for the ads SDK's initialisation: no ad service is reached, so there is nothing
// to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
