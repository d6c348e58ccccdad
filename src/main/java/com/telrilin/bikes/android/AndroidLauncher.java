/*
 * Starts the libGDX BikeGame inside an Android activity and wires platform services into the
 * GameApp registry. onCreate builds the configuration and calls initialize with the game and an
 * InitRunnable. It then calls initAudio, which registers audio, analytics and social services.
 * InitRunnable runs when the game invokes it and registers the remaining services, then the ad and
 * payment providers; those two look up AdManager and PaymentApi from GameApp and need them
 * registered. Lifecycle, permission and activity-result callbacks are forwarded to NAZARASDK, and
 * activity results also reach the current billing handler. Dialog creation and preparation go to
 * one DialogHandler2 that is shared with the registered DialogHandler.
 */
package com.telrilin.bikes.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cm.common.gdx.android.GdxAppActivity;
import cm.common.gdx.api.assets.AssetApi;
import cm.common.gdx.cpuinfo.CPUinfo;
import cm.common.gdx.lifecycle.GameApp;
import cm.common.gdx.superpowered.SuperpoweredAudio;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.GdxSoundLoader;
import com.telrilin.bikes.BikeGame;
import com.telrilin.bikes.android.dialog.DialogHandler;
import com.telrilin.bikes.android.dialog.DialogHandler2;
import com.telrilin.bikes.android.dialog.EmptyScreen;
import com.telrilin.bikes.android.dialog.GooglePlayGamesApi;
import com.telrilin.bikes.android.dialog.NazaraAnalyticsApi;
import com.telrilin.bikes.android.dialog.NazaraInterstitialAd;
import com.telrilin.bikes.android.dialog.NazaraSdkModule;
import com.telrilin.bikes.android.dialog.NazaraVideoAd;
import com.telrilin.bikes.android.dialog.NetworkApi;
import com.telrilin.bikes.android.dialog.NoOpBannerAd;
import com.telrilin.bikes.android.dialog.SystemAppApi;
import com.telrilin.bikes.android.payment.GooglePaymentProvider;
import com.telrilin.bikes.android.payment.PurchaseVerifier;
import com.telrilin.bikes.api.AnalyticsTracker;
import com.telrilin.bikes.api.BaseApi;
import com.telrilin.bikes.api.ClassFinder;
import com.telrilin.bikes.api.MoreGamesOffers;
import com.telrilin.bikes.api.PaymentApi;
import com.telrilin.bikes.api.SocialApi;
import com.telrilin.bikes.api.ads.AdManager;
import com.telrilin.bikes.model.DialogHost;
import com.telrilin.bikes.payment.PaymentHandler;
import com.telrilin.bikes.screen.Refreshable;

import in.co.cc.nsdk.NAZARASDK;

public class AndroidLauncher extends GdxAppActivity {

    /**
     * Created with the activity and shared by onCreateDialog, onPrepareDialog and the
     * DialogHandler built in InitRunnable, so dialogs built by id and dialogs requested by the
     * game use the same factory.
     */
    private DialogHandler2 dialogFactory = new DialogHandler2();

    private final boolean dialogsEnabled = false;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the activity's own handling, so the SDK receives every permission
        // result.
        NAZARASDK.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    protected void onDestroy() {
        // SDK teardown runs before super.onDestroy, while the activity is still alive.
        NAZARASDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NAZARASDK.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NAZARASDK.onResume(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useWakelock = true;
        config.useImmersiveMode = false;
        config.disableAudio = true;
        boolean hasNeon = hasNeon();
        // This replaces the earlier true: libGDX's built-in audio is disabled only when the CPU
        // has NEON, and the same value is published as the spAudioEnabled system property.
        config.disableAudio = hasNeon;
        System.setProperty("spAudioEnabled", String.valueOf(hasNeon));

        // initAudio runs after initialize and, on CPUs that are neither NEON nor x86, expects
        // GameApp to already provide AssetApi.
        initialize(new BikeGame(new InitRunnable()), config);
        initAudio();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NAZARASDK.Analytics.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NAZARASDK.Analytics.stopSession(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NAZARASDK.onActivityResult(requestCode, resultCode, data);
        // PaymentApi must be registered before any activity result arrives; getBilling is null
        // until registerPaymentProvider sets a provider, and until then the result goes only to
        // the SDK.
        PaymentApi api = GameApp.getService(PaymentApi.class);
        PaymentHandler handler = api.getBilling();
        if (handler != null) {
            handler.onResult(requestCode, resultCode, data);
        }
    }

    private static boolean hasNeon() {
        CPUinfo cpuInfo = new CPUinfo();
        return cpuInfo.isNeon();
    }

    private void initAudio() {
        CPUinfo cpuInfo = new CPUinfo();
        // Superpowered audio only on NEON or x86 CPUs, otherwise the plain asset loader
        if (cpuInfo.isNeon() || cpuInfo.isX86Family()) {
            GameApp.registerInstanceOf(new SuperpoweredAudio(this));
        } else {
            // Without SuperpoweredAudio, Sound assets are loaded by libGDX's GdxSoundLoader, which
            // resolves paths against internal files.
            GameApp.getService(AssetApi.class).getAssetManager()
                    .setLoader(com.badlogic.gdx.audio.Sound.class, new GdxSoundLoader(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver()));
        }

        // Analytics and social services are registered here in onCreate, not in InitRunnable;
        // GooglePlayGamesApi posts its own setup to the UI thread.
        GameApp.registerService(AnalyticsTracker.class, new NazaraAnalyticsApi());
        GameApp.registerService(SocialApi.class, new GooglePlayGamesApi(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed as the base context is attached, before onCreate, so classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    private void registerAdProviders() {
        // Assumes AdManager is registered; the video and interstitial providers call NAZARASDK
        // mediation, and the banner provider does nothing.
        AdManager adManager = GameApp.getService(AdManager.class);
        adManager.addVideo(new NazaraVideoAd(this));
        adManager.addBannerListener(new NoOpBannerAd());
        adManager.addInterstitial(new NazaraInterstitialAd());
}

    private void registerPaymentProvider() {
        PaymentApi api = GameApp.getService(PaymentApi.class);
        // After this, onActivityResult passes billing results to the GooglePaymentProvider.
        api.setBilling(new GooglePaymentProvider(this));

    }

    /**
     * Passed to BikeGame, which decides when it runs; the ad and payment providers are added only
     * after the other services here.
     */
    final class InitRunnable implements Runnable {
        @Override
        public final void run() {
            GameApp.registerService(MoreGamesOffers.class, new SystemAppApi(AndroidLauncher.this));
            GameApp.registerService(ClassFinder.class, new NazaraSdkModule(AndroidLauncher.this));

            GameApp.registerService(BaseApi.class, new NetworkApi(AndroidLauncher.this));

            GameApp.registerInstanceOf(new PurchaseVerifier(AndroidLauncher.this));

            GameApp.registerService(Refreshable.class, new EmptyScreen(AndroidLauncher.this));

            final DialogHandler dialogHandler = new DialogHandler(dialogFactory, AndroidLauncher.this);
            GameApp.registerService(DialogHost.class, dialogHandler);
            registerAdProviders();
            registerPaymentProvider();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Called by Android for each dialog id; the factory decides what each id produces.
        return dialogFactory.createDialog(id);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        dialogFactory.setupDialog(id, dialog);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
