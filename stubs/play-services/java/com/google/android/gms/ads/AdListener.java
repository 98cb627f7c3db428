// Stand-in for the Google Mobile Ads SDK, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.ads;

/** Told when the shown interstitial is closed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
