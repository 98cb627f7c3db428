// Stand-in for the Google Mobile Ads SDK, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.ads;

/** A request for one ad. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
