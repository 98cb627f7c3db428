/*
 * Calls AndroidLauncher's Play Games callbacks directly on the started activity and checks what it
 * logs, shows and starts. The menu's sign-in copies leaderboard scores into the stored bests. A
 * failure with a resolution is resolved on request code 9001, while a failed result or a failure
 * without a resolution shows sign_in_failed. Reconnect-required on code 9002 leaves leaderboards
 * and achievements unavailable, and uploads go to leaderboards by 1-based mode.
 */
package com.telvolin.skippyball.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.telvolin.skippyball.DeviceTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class SignInTest extends DeviceTestBase {

    /**
     * A sign-in-required failure carrying an immutable PendingIntent, so the launcher has a
     * resolution to start.
     */
    private static ConnectionResult withResolution() {
        return new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, PendingIntent.getActivity(
                RuntimeEnvironment.getApplication(), 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The message of the newest alert dialog, or null if none has been shown.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theMenuSyncsTheLeaderboardsIntoTheStoredBests() {
        // Leaderboard scores put in place before launch, in the map the base class clears before
        // each test.
        Games.Leaderboards.submitScore(null, "leaderboard_juggle", 42);
        Games.Leaderboards.submitScore(null, "leaderboard_hardcore", 50);
        RuntimeEnvironment.getApplication().getSharedPreferences("scores", 0).edit().putInt("3", 99).commit();
        startAtMenu();
        // Juggle has no stored best, so it takes 42. Hardcore's stored 99 stays where the
        // leaderboard has 50, and Practice, with no leaderboard score, gets no key.
        assertTrue(device.waitUntil(() -> scores().getInteger("2", 0) == 42, 2000));
        assertEquals(99, scores().getInteger("3"));
        assertFalse(scores().contains("1"));
    }

    @Test
    public void failedSignInIsResolvedOnceAndAFailedResultIsSaid() {
        startAtMenu();
        AndroidLauncher launcher = device.activity;
        launcher.onConnectionFailed(withResolution());
        // The first failure starts the resolution with request code 9001, and a second one while
        // it is resolving is only logged.
        assertEquals(9001, shadowOf(launcher).getLastIntentSenderRequest().requestCode);
        launcher.onConnectionFailed(withResolution());
        assertTrue(logged("Arlo", "onConnectionFailed->Resolving"));

        // A cancelled sign-in result on 9001 shows the sign_in_failed message.
        launcher.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(launcher.getString(R.string.sign_in_failed), latestDialogMessage());

        // The automatic sign-in was used: a later failure starts nothing.
        ShadowLog.clear();
        launcher.onConnectionFailed(withResolution());
        assertFalse(logged("Arlo", "oonConnected->SignInFlowStarted"));
    }

    @Test
    public void aFailureWithoutResolutionSaysWhy() {
        startAtMenu();
        // Without a resolution the launcher shows sign_in_failed and logs NoNetwork.
        device.activity.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        assertEquals(device.activity.getString(R.string.sign_in_failed), latestDialogMessage());
        assertTrue(logged("Arlo", "oonConnected->NoNetwork"));
    }

    @Test
    public void reconnectRequiredMakesLeaderboardsConnectAgain() {
        startAtMenu();
        AndroidLauncher launcher = device.activity;
        // RESULT_RECONNECT_REQUIRED on the leaderboards' code 9002 signs the player out: the
        // leaderboards button starts nothing and logs UserNotSignedIn, and unlocking does nothing.
        launcher.onActivityResult(9002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        launcher.onGooglePlayLeaderboardsClicked();
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        assertTrue(logged("Arlo", "onGooglePlayLeaderboardsClicked->UserNotSignedIn"));
        launcher.onUnlockAchievement(0);
        assertFalse(logged("Achievements", "unlocked achievement_1"));
    }

    @Test
    public void achievementsUnlockWhenSignedIn() {
        startAtMenu();
        // Achievement indices are 0-based: 0 unlocks achievement_1 and 4 unlocks achievement_5.
        device.activity.onUnlockAchievement(0);
        device.activity.onUnlockAchievement(4);
        assertTrue(logged("Achievements", "unlocked achievement_1"));
        assertTrue(logged("Achievements", "unlocked achievement_5"));
    }

    @Test
    public void uploadedScoresGoToTheOneBasedLeaderboard() {
        startAtMenu();
        // Modes are 1-based here: 1 goes to leaderboard_practice and 3 to leaderboard_hardcore.
        device.activity.onUploadHighScore(1, 7);
        device.activity.onUploadHighScore(3, 8);
        assertTrue(logged("Leaderboards", "submitted 7 to leaderboard_practice"));
        assertTrue(logged("Leaderboards", "submitted 8 to leaderboard_hardcore"));
        // Mode 0 is out of range and throws ArrayIndexOutOfBoundsException.
        try {
            device.activity.onUploadHighScore(0, 9);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
            // modes are 1-based
        }
    }
}
