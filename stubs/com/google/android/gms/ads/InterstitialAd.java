/*
 * Stand-in for the ad service's full-screen ad. Loading fetches nothing and makes it loaded;
 * showing it shows a plain dialog with the word "Ad", and closing that dialog tells the listener.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    private Context context;
    private AdListener listener = new AdListener();
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here, whereas the real ad loads asynchronously over the network.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        // Shows a plain dialog, where the real ad opens full-screen.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
