// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.games.achievement;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashSet;
import java.util.Set;

/** The stand-in player's achievements: unlock records one as unlocked. */
public class Achievements {
    private final Set<String> unlocked = new LinkedHashSet<String>();

    public void unlock(GoogleApiClient client, String id) {
        if (unlocked.add(id)) {
            Log.i("Achievements", "unlocked " + id);
        }
    }
}
