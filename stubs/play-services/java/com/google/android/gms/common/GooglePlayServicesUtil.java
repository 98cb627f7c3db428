// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.common;

import android.content.Context;

/** The device always has the stand-in services. */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
