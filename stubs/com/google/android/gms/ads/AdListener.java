// Plain stand-in for the ads SDK's listener: each callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad is closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The user left the app from the ad. */
    public void c() {
    }

    /** The ad is loaded. */
    public void d() {
    }

    /** The ad is opened. */
    public void e() {
    }
}
