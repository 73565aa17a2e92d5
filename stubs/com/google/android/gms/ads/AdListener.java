/*
 * Stand-in for the ad service's listener: the app overrides what it wants told.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
