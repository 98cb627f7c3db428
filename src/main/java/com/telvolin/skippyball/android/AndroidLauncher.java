/*
 * Bridges a libGDX game to Android services: it starts the game with a callback to itself, and the
 * game calls back through that interface to show interstitial ads, vibrate, share, submit and read
 * leaderboard scores, unlock achievements and start a Play Games sign-in. The GoogleApiClient
 * connects only when asked (startSync, a leaderboard tap, a suspended connection or a successful
 * sign-in), and onConnected then pulls the player's three stored scores back into the game.
 * Connection failures are resolved through BaseGameUtils, which launches a sign-in activity whose
 * outcome returns in onActivityResult. A rate-app prompt and an interstitial ad are set up once in
 * onCreate.
 */
package com.telvolin.skippyball.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.telvolin.skippyball.TopSektirme;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

public class AndroidLauncher extends AndroidApplication implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, TopSektirme.MyGameCallback {

    private TopSektirme myGame;
    private Vibrator vibrator;

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell a sign-in result
     * from a leaderboard-screen result; the two must differ.
     */
    private static int RC_SIGN_IN = 9001;
    private static int RC_LEADERBOARD = 9002;

    /**
     * Leaderboard ids by game mode; the game's scores array indices 0 to 2 match these positions,
     * and onUploadHighScore reaches them with a 1-based option.
     */
    private static int[] leaderboards =
            {R.string.leaderboard_scoreboard_1,
                    R.string.leaderboard_scoreboard_2,
                    R.string.leaderboard_scoreboard_3};
    /**
     * Achievement ids indexed directly by the id the game passes to onUnlockAchievement, so valid
     * ids are 0 to 4.
     */
    private static int[] achievements =
            {R.string.achievement_achievement_1,
                    R.string.achievement_achievement_2,
                    R.string.achievement_achievement_3,
                    R.string.achievement_achievement_4,
                    R.string.achievement_achievement_5};

    private GoogleApiClient mGoogleApiClient;
    InterstitialAd mInterstitialAd;

    /**
     * Sign-in state: mResolvingConnectionFailure blocks a second resolution while one is showing,
     * mAutoStartSignInFlow lets only the first failure start sign-in unprompted, and signedin is
     * set by onConnected and cleared when the leaderboard screen reports a reconnect is required.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInFlow = true;
    private boolean mSignInClicked = false;
    private boolean signedin = false;

    /**
     * Counts onShowAd calls so that only every fifth one after the first actually shows an ad.
     */
    private int adCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        // An interstitial can be shown only once per load, so a fresh request is made on close to
        // have the next ad ready for isLoaded().
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        });

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // The callback is set before initialize so the game can reach the Android side as soon as
        // it starts.
        myGame = new TopSektirme();
        myGame.setMyGameCallback(this);
        initialize(myGame, config);
        // Rate prompt becomes eligible after 3 launches with no install-day wait; monitor()
        // records this launch and must run before showRateDialogIfMeetsConditions checks the
        // thresholds.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // Only button 0 opens the store listing; other buttons need no action
                        // here.
                        if(which == 0){
                            String appPackageName = getPackageName();
                            try {
                                AndroidLauncher.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                AndroidLauncher.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                })
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void onLoadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onShowAd() {
        // Counter is checked before it is incremented, so calls 1 to 5 show nothing and the 6th,
        // 11th, 16th and so on try to show an ad. If no ad is loaded yet the turn is skipped, not
        // carried over.
        if(adCounter % 5 == 0 && adCounter != 0) {
            // Ad display is moved onto the Android UI thread with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            });
        }
        adCounter += 1;
    }

    @Override
    public void onShowAdForPractice() {
        // Unlike onShowAd there is no counter, so every call shows an ad if one is loaded.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void onVibrate(int value) {
        // value is the vibration length in milliseconds.
        vibrator.vibrate(value);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (mResolvingConnectionFailure) {
            Log.e("Arlo", "onConnectionFailed->Resolving");
            return;
        }

        // Attempt to resolve the connection failure using BaseGameUtils.
        if (mSignInClicked || mAutoStartSignInFlow) {
            Log.e("Arlo", "oonConnected->SignInFlowStarted");
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            if (!BaseGameUtils.resolveConnectionFailure(this,
                    mGoogleApiClient, connectionResult,
                    RC_SIGN_IN, getResources().getString(R.string.sign_in_failed))) {
                Log.e("Arlo", "oonConnected->NoNetwork");
                mResolvingConnectionFailure = false;
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Arlo", "onConnectionSuspended");
        mGoogleApiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Sign-in outcome: success reconnects, which leads to onConnected; any other result shows
        // an error dialog, and the connection is left down.
        if (requestCode == RC_SIGN_IN) {
            Log.e("Arlo", "onActivityResult->SignInRequest");
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
                Log.e("Arlo", "onActivityResult->SignInRequest->ResultOK");
            } else {
                Log.e("Arlo", "onActivityResult->SignInRequest->ResultNotOK");
                // Bring up an error dialog to alert the user that sign-in
                // failed.
                BaseGameUtils.
                        showActivityResultError(this,
                                requestCode, resultCode, R.string.sign_in_failed);
            }
        }
        if (requestCode == RC_LEADERBOARD) {
            Log.e("Arlo", "onActivityResult->LeaderBoardRequest");
            // The leaderboard screen reports a reconnect is required when the user signs out from
            // it, so signedin is cleared and leaderboard and achievement calls stop until
            // onConnected runs again.
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                Log.e("Arlo", "User signed out_2");
                signedin = false;
            } else {
                Log.e("Arlo", "User still signed in");
            }
        }
    }

    @Override
    public void onGooglePlayLeaderboardsClicked() {
        Log.e("Arlo", "onGooglePlayLeaderboardsClicked");
        // Both the live connection and the signedin flag must hold; otherwise this tap starts a
        // connection instead, and the user must tap again once connected.
        if (isSignedIn() && signedin) {
            Log.e("Arlo", "onGooglePlayLeaderboardsClicked->UserSignedIn");
            this.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_LEADERBOARD);
        } else {
            Log.e("Arlo", "onGooglePlayLeaderboardsClicked->UserNotSignedIn");
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onUploadHighScore(int type_option, int score) {
        Log.e("Arlo", "onUploadHighScoreClicked");
        if (isSignedIn()) {
            Log.e("Arlo", "onUploadHighScoreClicked->SignedIn");
            // type_option is 1-based: option 1 submits to leaderboards[0]; 0 or anything above 3
            // throws ArrayIndexOutOfBoundsException.
            Games.Leaderboards.submitScore(mGoogleApiClient, this.getResources().getString(leaderboards[type_option - 1]), score);
        }
    }

    @Override
    public void onUnlockAchievement(int id) {
        if (isSignedIn() && signedin) {
            // id indexes achievements directly, so it must be 0 to 4.
            Games.Achievements.unlock(mGoogleApiClient, this.getResources().getString(achievements[id]));
        }
    }

    public void onLoadRating() {
    }

    private boolean isSignedIn() {
        Log.e("Arlo", "isSignedIn");
        return (mGoogleApiClient != null && (mGoogleApiClient.isConnected()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("Arlo", "gpu " + GooglePlayServicesUtil.isGooglePlayServicesAvailable(this));
        Log.e("Arlo", "onStart(): connecting");
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("Arlo", "oonConnected");
        signedin = true;
        updateHighScores();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("Arlo", "onStop(): disconnecting");
        // The connection is released on stop and is not restored on start; it comes back only
        // through the calls that connect it.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the game after the platform pause so game state is frozen whenever the activity
        // leaves the foreground.
        myGame.pause();
        Log.e("Arlo", "onPause");
    }

    @Override
    public void onShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Skippy Ball is pretty cool. Check it out on Google Play Games. " +
                "See if you can beat my score! " +
                "https://play.google.com/store/apps/details?id=com.telvolin.skippyball.android&pcampaignid=GPG_shareGame");
        sendIntent.setType("text/plain");
        // Sent without a chooser; with no app for ACTION_SEND text this throws
        // ActivityNotFoundException.
        startActivity(sendIntent);
    }

    /**
     * Issues three asynchronous score loads, one per leaderboard, each delivering its raw all-time
     * public score to the game under the matching index 0, 1 or 2. Results arrive independently
     * and in any order.
     */
    public void loadHighScores() {
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getResources().getString(leaderboards[0]),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        if (loadPlayerScoreResult != null) {
                            try {
                                // getScore() can return null when the player has no score on that
                                // board; the resulting exception is caught and printed, and that
                                // index is simply not updated.
                                long l = loadPlayerScoreResult.getScore().getRawScore();
                                Log.e("Arlo", "Score1: " + l);
                                AndroidLauncher.this.myGame.updateHighScores(0, l);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                    }
                });

        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getResources().getString(leaderboards[1]),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        if (loadPlayerScoreResult != null) {
                            try {
                                long l = loadPlayerScoreResult.getScore().getRawScore();
                                Log.e("Arlo", "Score2: " + l);
                                AndroidLauncher.this.myGame.updateHighScores(1, l);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                    }
                });

        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGoogleApiClient,
                getResources().getString(leaderboards[2]),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        if (loadPlayerScoreResult != null) {
                            try {
                                long l = loadPlayerScoreResult.getScore().getRawScore();
                                Log.e("Arlo", "Score3: " + l);
                                AndroidLauncher.this.myGame.updateHighScores(2, l);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void startSync() {
        Log.e("Arlo", "startSync");
        mGoogleApiClient.connect();
    }

    @Override
    public void updateHighScores() {
        // Runs from onConnected and from the game; with no live connection or a cleared signedin
        // flag it does nothing.
        if (isSignedIn() && signedin) {
            loadHighScores();
        }
    }
}
