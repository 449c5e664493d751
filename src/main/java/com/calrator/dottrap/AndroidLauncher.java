/*
 * Android entry activity for the game: it fills the shared game settings, starts analytics, app
 * links and the game view, and connects Google Play Games for leaderboards. Sign-in state is held
 * in leaderboardsClient, which onSignedIn sets and onSignedOut clears. Silent sign-in runs on
 * every resume, and the result of interactive sign-in arrives through onActivityResult.
 * submitScore and showLeaderboard, reached through GameListener, check both that client and the
 * last signed-in account before using the leaderboard. signInClient is created in onCreate, which
 * the activity lifecycle runs before onResume, where signInSilently needs it.
 */
package com.calrator.dottrap;

import app.ads.PlatformHandler;

import com.badlogic.gdx.Application;

import app.model.AppMarket;
import app.model.ServerStage;

import app.model.ThemeStyle;

import app.game.ConsentManager;
import app.game.DotTrapGame;
import app.game.GameListener;
import app.game.MainGame;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;

import java.util.Locale;

public class AndroidLauncher extends com.minovo.delta.AndroidLauncher implements GameListener {

    private static final String TAG = AndroidLauncher.class.getSimpleName();
    /**
     * These request codes let onActivityResult tell the sign-in result apart from the leaderboard
     * screen; only RC_SIGN_IN is handled there.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD_UI = 9004;

    private GoogleSignInClient signInClient;
    private LeaderboardsClient leaderboardsClient;

    /**
     * Reads the account the sign-in library last stored. This can disagree with whether
     * leaderboardsClient is set, so callers check both.
     */
    private boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /**
     * Used as the success listener for the leaderboard intent task in showLeaderboard.
     */
    private void startLeaderboardIntent(Intent intent) {
        startActivityForResult(intent, RC_LEADERBOARD_UI);
    }

    /**
     * On failure the leaderboard client is cleared, so submitScore and showLeaderboard treat the player as
     * signed out.
     */
    private void onConnected(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            Log.d(TAG, "signInSilently(): success");
            onSignedIn(task.getResult());
        } else {
            Log.d(TAG, "signInSilently(): failure", task.getException());
            onSignedOut();
        }
    }

    private void onSignedIn(GoogleSignInAccount googleSignInAccount) {
        leaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);
    }

    private void onSignedOut() {
        leaderboardsClient = null;
    }

    private void signInSilently() {
        // Passing the activity to addOnCompleteListener scopes the listener to this activity's
        // lifecycle.
        signInClient.silentSignIn().addOnCompleteListener(this, this::onConnected);
    }

    private void startSignInIntent() {
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * If any step throws, the fields assigned so far are kept and startup continues; the stack
     * trace is printed only outside production.
     */
    private void populateSettings(DotTrapGame settings) {
        try {

            settings.buildVersion = android.os.Build.VERSION.RELEASE;
            settings.appVersion = "1.0.13";
            settings.debugLogging = false;
            settings.locale = Locale.getDefault().toString();

            settings.countryCode = Locale.getDefault().getCountry();
            settings.language = Locale.getDefault().getLanguage();

            settings.theme = ThemeStyle.DARK;
            settings.store = AppMarket.PLAY_STORE;
            settings.environment = ServerStage.PROD;

            settings.appName = getString(R.string.app_name);
        } catch (Exception e) {
            if (!settings.isProduction()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PlatformHandler createPlatformHandler() {
        return new ConsentManager();
    }

    @Override
    public void submitScore(int points) {
        // A zero score or a signed-out state is dropped silently and does not start sign-in.
        if(points != 0 && leaderboardsClient != null && isSignedIn()){
            leaderboardsClient.submitScore("YOUR_LEADERBOARD_ID", points);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only sign-in results are handled. A failed sign-in clears the client and shows the
        // exception message, or a generic string resource when that message is null or empty.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                onSignedIn(account);
            } catch (ApiException e) {
                String message = e.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                onSignedOut();

                new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The settings are filled before setPlatform and before the platform key and ad units are
        // read below.
        DotTrapGame settings = DotTrapGame.getInstance();
        populateSettings(settings);
        settings.setPlatform(Application.ApplicationType.Android);

        // Analytics must be initialised first because appLinkManager.init receives it.
        analyticsHelper.init(this, settings.getPlatformKey());
        appLinkManager.init(this, analyticsHelper, settings);

        RelativeLayout layout = createLayout(new MainGame(this, this));
        game.show(this, settings.getAdUnits(), layout);

        // The sign-in client is built last; signInSilently in onResume depends on it.
        signInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the activity comes back, silent sign-in sets or clears leaderboardsClient.
        signInSilently();
    }

    @Override
    public void showLeaderboard() {
        try{
        // If either the account or the client is missing, interactive sign-in starts instead.
        // onActivityResult does not reopen the leaderboard afterwards, so the player has to
        // request it again.
        if (!isSignedIn() || leaderboardsClient == null) {
            startSignInIntent();
            return;
        }
        // The leaderboard screen opens only when the intent task succeeds; a failed task is not
        // reported.
        leaderboardsClient
                .getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                .addOnSuccessListener(this::startLeaderboardIntent);
        } catch (Exception e){
            e.printStackTrace();
        };
    }
}
