/*
 * Plays a DASH stream whose manifest URL arrives in the launching intent, with a signed token
 * query appended, and shows an interstitial ad from whichever provider
 * LocationPrefs.getLocationFour() names. onCreate holds the screen awake, starts the ad SDKs,
 * builds the token URL and restores the saved position. Each onResume builds the view, dialog and
 * media source only on the first pass, then creates a fresh player and moves the view into the
 * full-screen dialog. onPause stores the window and position and then releases the player, so the
 * next onResume resumes from them. Leaving full-screen finishes the activity.
 */
package com.solvavia.mrsports.tv;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.apptracker.android.listener.AppModuleListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.solvavia.mrsports.tv.ExoPlayerData.ExoPlayerFullScreen;
import com.solvavia.mrsports.tv.util.AppUtils;
import com.solvavia.mrsports.tv.util.LocationPrefs;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ExoplayerDash extends AppCompatActivity {

    /**
     * Used only as the log tag for the resolved player URL in onCreate.
     */
    private static final String TAG = ExoPlayerFullScreen.class.getSimpleName();

    // Saved instance state keys.
    private final String resumeWindowKey = "resumeWindow";
    private final String resumePositionKey = "resumePosition";
    private final String playerFullscreenKey = "playerFullscreen";
    private SimpleExoPlayerView playerView;
    private ImageView fullscreenIcon;
    private FrameLayout fullscreenButton;
    private ProgressBar progressBar;
    private FrameLayout mediaFrame;

    private Dialog fullscreenDialog;

    /**
     * Starts true, so the first onResume puts the player into the full-screen dialog; it is
     * written to and read from the saved state so a recreated activity keeps the mode.
     */
    private boolean isFullscreen = true;

    /**
     * Filled by onPause from the released player and read by initializePlayer to seek the next
     * player to the same spot.
     */
    private int resumeWindowIndex;
    private long resumePositionMs;

    /**
     * Built once in onResume from playerUrl and reused by every later player, including the retry
     * in onPlayerError.
     */
    private DashMediaSource dashMediaSource;

    /**
     * Source of the provider choice; each ad path compares getLocationFour() against provider
     * strings and shows only when it matches.
     */
    LocationPrefs adProvider;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    String playerUrl = "";

    StartAppAd startAppAd;
    protected PowerManager.WakeLock wakeLock;
    Handler mHandler = new Handler();

    /**
     * The Leadbolt module is loaded into cache by startLeadboltSession, and onModuleCached shows
     * it on the UI thread, but only when Leadbolt is the selected provider.
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {
        @Override
        public void onModuleClosed(String placement, boolean userClosed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onModuleCached(String placement) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adProvider.getLocationFour().equalsIgnoreCase("leadbolt")) {
                        showLeadboltAd();
                    }
                }
            });
        }

        @Override
        public void onModuleFailed(String placement, String error, boolean isCache) {

        }

        @Override
        public void N(String placement) {

        }

        @Override
        public void M(String placement) {

        }
    };


    public ExoplayerDash() {
        // The StartApp helper needs the activity, so it is built here rather than in onCreate.
        startAppAd = new StartAppAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_exoplayer_dash);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // Acquired without a timeout, so the screen stays bright until onPause releases it;
        // onResume takes it again. Not reference-counted, so one release frees it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();

        // Only created here; it is loaded and shown by loadFacebookAd, and only when the Facebook
        // provider is selected.
        facebookInterstitial = new InterstitialAd(this, getResources().getString(R.string.facebook_inters));

        // When StartApp delivers an ad, loadStartAppAd shows it if StartApp is the selected
        // provider; failures are ignored.
        startAppAd.loadAd(new com.startapp.android.publish.adsCommon.adListeners.AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad adObject) {
                loadStartAppAd();
            }
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad error) {
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mediaFrame = (FrameLayout) findViewById(R.id.main_media_frame);
        adProvider = new LocationPrefs(ExoplayerDash.this);

        // The AdMob request starts here, before loadAds runs; for the admob provider, loadAds then
        // swaps in a listener that shows the ad once it has loaded.
        admobInterstitial = createAdmobInterstitial();
        loadAdmobAd();

        // Registers the Leadbolt listener on every creation (onDestroy drops it) and initializes
        // only on first creation, not after a recreate.
        com.apptracker.android.track.AppTracker.setModuleListener(leadboltListener);
        if (savedInstanceState == null) {
            com.apptracker.android.track.AppTracker.startSession(this, getResources().getString(R.string.LEADBOLT_API_KEY));
        }

        startLeadboltSession();
        loadAds();

        // buildTokenUrl runs only when the intent carries extras; if it has none, playerUrl stays
        // empty and onResume parses an empty URI.
        Bundle bnd = getIntent().getExtras();
        if (bnd != null) {
            playerUrl = bnd.getString("url");
            playerUrl = buildTokenUrl(playerUrl);

            Log.d(TAG, "player_url : " + playerUrl);

        }

        // Restore state (fullscreen mode)
        if (savedInstanceState != null) {
            resumeWindowIndex = savedInstanceState.getInt(resumeWindowKey);
            resumePositionMs = savedInstanceState.getLong(resumePositionKey);
            isFullscreen = savedInstanceState.getBoolean(playerFullscreenKey);
        }

    }

    /**
     * Builds the AdMob interstitial with a listener that ignores every event, so by itself nothing
     * is shown; loadAds replaces that listener for the admob provider.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLoaded() {

            }
        });
        return interstitialAd;
    }

    /**
     * Shows only an ad that has finished loading; otherwise it does nothing.
     */
    private void showInterstitial() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        admobInterstitial.loadAd(adRequest);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the resume fields that onPause copies from the player, together with the
        // full-screen flag read back in onCreate.
        outState.putInt(resumeWindowKey, resumeWindowIndex);
        outState.putLong(resumePositionKey, resumePositionMs);
        outState.putBoolean(playerFullscreenKey, isFullscreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back in the dialog first calls exitFullscreen when full-screen, which detaches the player
     * and finishes the activity, then lets the dialog close.
     */
    private void createFullscreenDialog() {
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (isFullscreen)
                    exitFullscreen();
                super.onBackPressed();
            }
        };
    }

    /**
     * The view must leave its layout parent before it is added to the dialog, because a view can
     * have only one parent.
     */
    private void enterFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_fullscreen_skrink));
        isFullscreen = true;
        fullscreenDialog.show();
    }

    /**
     * Finishing the activity here means a back press or any other exit from full-screen ends
     * playback rather than returning to an inline player.
     */
    private void exitFullscreen() {
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        isFullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
        finish();
    }

    /**
     * Looks up the icon and button inside the player's controller view, so the player layout must
     * contain those ids. The button only enters full-screen, because leaving it is handled by
     * exitFullscreen.
     */
    private void bindFullscreenControls() {
        PlaybackControlView controlView = (PlaybackControlView) playerView.findViewById(R.id.exo_controller);
        fullscreenIcon = (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton = (FrameLayout) controlView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFullscreen) {
                    enterFullscreen();
                }
            }
        });
    }

    /**
     * A new player is created on every resume, since onPause releases the previous one; it uses
     * adaptive track selection driven by a bandwidth meter.
     */
    private void initializePlayer() {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        SimpleExoPlayer exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        playerView.setPlayer(exoPlayer);
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // READY hides the spinner and its frame, BUFFERING shows them; other states leave
                // them as they are.
                switch (playbackState) {
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        mediaFrame.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        mediaFrame.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                // Each error prepares the same DASH source again and plays, so a lasting failure
                // keeps retrying with no limit.
                playerView.getPlayer().prepare(dashMediaSource);
                playerView.getPlayer().setPlayWhenReady(true);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }
        });

        // The field starts at 0 and onPause stores getCurrentWindowIndex(), so a seek runs unless
        // that index equals C.INDEX_UNSET; on a first start this seeks to window 0 at 0 ms.
        boolean hasResumePosition = resumeWindowIndex != C.INDEX_UNSET;
        if (hasResumePosition) {
            playerView.getPlayer().seekTo(resumeWindowIndex, resumePositionMs);
        }
        playerView.getPlayer().prepare(dashMediaSource);
        playerView.getPlayer().setPlayWhenReady(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();

        // Runs on the first resume only; later resumes reuse the view, dialog and media source and
        // just build a new player.
        if (playerView == null) {

            playerView = (SimpleExoPlayerView) findViewById(R.id.exoplayer);
            createFullscreenDialog();
            bindFullscreenControls();

            DefaultDataSourceFactory dataSourceFactory =
                    new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
            Uri manifestUri = Uri.parse(playerUrl);
            dashMediaSource =  new DashMediaSource(manifestUri, dataSourceFactory,
                    new DefaultDashChunkSource.Factory(dataSourceFactory), null, null);


        }

        initializePlayer();
        // Same steps as enterFullscreen, except the state flag is already true; this puts the
        // fresh player back in the dialog that onPause dismissed.
        if (isFullscreen) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenIcon.setImageDrawable(android.support.v4.content.ContextCompat.getDrawable(this,R.drawable.ic_fullscreen_skrink));
            fullscreenDialog.show();
        }
    }

    /**
     * Takes the third-last and second-last '/' segments as channel and version, so the URL needs
     * at least three segments or the index throws. For ".../ch/v/manifest.mpd" the hash input is
     * "ch/v-" followed by AppUtils.cachedToken and AppUtils.cachedIp; the MD5 hex, a colon and the
     * current Unix seconds are Base64-encoded and appended as "?token=".
     */
    public String buildTokenUrl(String url) {
        String[] tokens = url.split("/");
        String channelId = tokens[tokens.length-3];
        String versionId = tokens[tokens.length-2];
        String reqRes = "?token=";
        reqRes += Base64.encodeToString(((md5(channelId.concat("/").concat(versionId)+"-"+AppUtils.cachedToken+AppUtils.cachedIp))+":"+String.valueOf(System.currentTimeMillis()/1000)).getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        return url+reqRes;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        try {
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0 to 255; 0x0A gives "a", which the
                // loop pads to "0a" so every byte takes two digits.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is not reference-counted, so this single release frees what onCreate or
        // onResume acquired.
        wakeLock.release();

        if (playerView != null && playerView.getPlayer() != null) {
            resumeWindowIndex = playerView.getPlayer().getCurrentWindowIndex();
            // Negative positions are clamped to 0 before they are stored for the next seek.
            resumePositionMs = Math.max(0, playerView.getPlayer().getContentPosition());
            playerView.getPlayer().release();
        }
        // The dialog may not exist yet if the activity pauses before the first onResume finishes.
        if (fullscreenDialog != null)
            fullscreenDialog.dismiss();

    }

    /**
     * Chooses one provider from getLocationFour(), case-insensitively; "noad", "no ads" and
     * unknown values show nothing. The Facebook branch matches the fb_ads string resource rather
     * than a literal.
     */
    private void loadAds() {
        if (adProvider.getLocationFour().equalsIgnoreCase("admob")) {

            admobInterstitial.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (this.adProvider.getLocationFour().equalsIgnoreCase("startapp")) {

            // Shows through StartApp's static call; loadStartAppAd can also show the ad that was
            // loaded in onCreate.
            StartAppAd.showAd(this);
        } else if (adProvider.getLocationFour().equalsIgnoreCase("leadbolt")) {

            showLeadboltAd();
        } else if (adProvider.getLocationFour().equalsIgnoreCase(getResources().getString(R.string.fb_ads))) {

            loadFacebookAd();
        } else if (adProvider.getLocationFour().equalsIgnoreCase("noad")) {

        } else if (adProvider.getLocationFour().equalsIgnoreCase("no ads")) {

        }
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads; errors and other events are
     * ignored.
     */
    private void loadFacebookAd() {
        facebookInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });

        facebookInterstitial.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (this.facebookInterstitial != null) {
            this.facebookInterstitial.destroy();
        }
        // Releases the wake lock, whether or not onPause released it already.
        this.wakeLock.release();
        // The static tracker must not keep this screen.
        com.apptracker.android.track.AppTracker.setModuleListener(null);
        super.onDestroy();
    }

    /**
     * Called from the StartApp load callback and shows the loaded ad only when StartApp is still
     * the selected provider.
     */
    private void loadStartAppAd() {
        if (adProvider.getLocationFour().equalsIgnoreCase("startapp")) {
            this.startAppAd.showAd(new com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener() {
                public void adHidden(com.startapp.android.publish.adsCommon.Ad adObject) {
                }

                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {
                }

                public void adClicked(com.startapp.android.publish.adsCommon.Ad adObject) {
                }

                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad adObject) {
                }
            });
        }
    }

    /**
     * Drops any module already loaded and caches the "inapp" placement; the listener's
     * onModuleCached then shows it if Leadbolt is selected.
     */
    private void startLeadboltSession() {
        com.apptracker.android.track.AppTracker.destroyModule();
        com.apptracker.android.track.AppTracker.loadModuleToCache(this, "inapp");
    }

    /**
     * Loads the "inapp" placement directly. loadAds uses it for the Leadbolt provider alongside
     * the cached path, so a Leadbolt ad can be requested twice.
     */
    private void showLeadboltAd() {

        com.apptracker.android.track.AppTracker.loadModule(this, "inapp");
    }


}
