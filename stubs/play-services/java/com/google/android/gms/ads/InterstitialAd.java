// Stand-in for the Google Mobile Ads SDK, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. loadAd makes one ad ready; show shows it, counts and logs it, and then closes
 * it at once, as a player closing the ad would. No ad is ready again until the next loadAd.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i(TAG, "ad loaded for " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown++;
        Log.i(TAG, "showing ad " + shown + " of " + adUnitId);
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
