// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.games;

/** Result codes of the games screens. */
public final class GamesActivityResultCodes {
    /** The player signed out on a games screen: the client has to connect again. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
