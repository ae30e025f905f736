/*
 * Checks the interstitial flow of the ad SDK under Robolectric. Each test lists an Ad in
 * AdServer's shared map under a unit id, loads it through GGInterstitialAd or InterstitialAdImpl,
 * and compares the callbacks Events records in order. Showing is checked by the activity intent it
 * starts, and the ad screen's own events by building AdScreenActivity from that intent. Work
 * posted to the main thread waits in Robolectric's paused looper, so tests idle it before
 * asserting.
 */
package com.ixviria.livenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.greedygame.core.AdScreenActivity;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.adview.modals.AdRequestError;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;
import com.greedygame.core.models.NativeMediatedAsset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Ad;
import unnamed.AdEvent;
import unnamed.AdServer;
import unnamed.FillType;
import unnamed.InterstitialAdImpl;
import unnamed.Partner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so heard starts empty in every test.
     */
    private final Events events = new Events();

    /** What the app's listener hears, in order. */
    static class Events implements GGInterstitialEventsListener {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            // Records the error's toString, for example "failed NO_FILL", so tests compare plain
            // strings.
            heard.add("failed " + error);
        }

        @Override
        public void onAdOpened() {
            heard.add("opened");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }

        @Override
        public void onAdLeftApplication() {
            heard.add("left");
        }
    }

    @Before
    public void sdkNotStartedAndNoAdListed() {
        // A null INSTANCE makes the SDK count as not started; the first GGInterstitialAd built in
        // a test starts it. Both singletons outlive a test, so without this reset one test would
        // see another's started SDK and listed ads.
        GreedyGameAds.INSTANCE = null;
        AdServer.INSTANCE.getAds().clear();
    }

    private static Ad ad(FillType fill, String partner, NativeMediatedAsset asset) {
        return new Ad(new Partner(fill, partner), asset);
    }

    private static Ad ad(FillType fill, String partner) {
        // No icon or image URL, so the ad screen needs no image files for this asset.
        return ad(fill, partner, new NativeMediatedAsset("Cricket scores live", null, null, "Install", "Every ball, as it happens."));
    }

    private GGInterstitialAd loaded(Ad ad) {
        // Replaces any ad already listed for "unit", so each call loads exactly the ad given.
        AdServer.INSTANCE.getAds().put("unit", ad);
        GGInterstitialAd interstitial = new GGInterstitialAd(app, "unit");
        // The load completes before this returns: loadEndsInOnAdLoaded sees "loaded" straight
        // after.
        interstitial.loadAd(events);
        return interstitial;
    }

    private Intent nextStarted() {
        // Takes the next started intent off Robolectric's queue, or null when none is left, so
        // each start can be read only once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Shows a loaded ad whose partner opens the SDK's ad screen, and brings that screen up. */
    private ActivityController<AdScreenActivity> openScreen(GGInterstitialAd interstitial) {
        interstitial.show();
        Intent screen = nextStarted();
        // Fails the test if show started anything but the SDK's ad screen.
        assertEquals(AdScreenActivity.class.getName(), screen.getComponent().getClassName());
        // setup runs create, start and resume; building the screen is what produces "opened" for
        // screen partners, since show alone hears none.
        return Robolectric.buildActivity(AdScreenActivity.class, screen).setup();
    }

    private static boolean loggedError(String message) {
        // Matches the whole message under the GGInterstitialImpl tag, not part of it.
        return ShadowLog.getLogsForTag("GGInterstitialImpl").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void loadEndsInOnAdLoaded() {
        GGInterstitialAd interstitial = loaded(ad(FillType.BRAND, "brand"));

        assertEquals(Arrays.asList("loaded"), events.heard);
        assertTrue(interstitial.isAdReady());
    }

    @Test
    public void loadFailsForAnEmptyUnitIdOrAUnitWithNoAd() {
        // An empty id fails with EMPTY_UNIT_ID; "unit" has nothing listed after setup, so it fails
        // with NO_FILL. The list order shows each failure comes from its own load.
        new GGInterstitialAd(app, "").loadAd(events);
        GGInterstitialAd unlisted = new GGInterstitialAd(app, "unit");
        unlisted.loadAd(events);

        assertEquals(Arrays.asList("failed EMPTY_UNIT_ID", "failed NO_FILL"), events.heard);
        assertFalse(unlisted.isAdReady());
    }

    @Test
    public void loadBeforeTheSdkStartsWaitsForIt() {
        AdServer.INSTANCE.getAds().put("unit", ad(FillType.BRAND, "brand"));
        // Built directly, so no GGInterstitialAd has started the SDK and the load is held rather
        // than failed.
        InterstitialAdImpl early = new InterstitialAdImpl();
        early.setAdUnitId("unit");
        early.loadAd(events);
        assertTrue(events.heard.isEmpty());

        // Starting the SDK for another unit completes the held load for "unit".
        new GGInterstitialAd(app, "other");
        assertEquals(Arrays.asList("loaded"), events.heard);
        assertTrue(early.isAdReady());
    }

    @Test
    public void showGoesByTheAdsPartner() {
        // Brand ads, these SDK partners and an unrecognised partner name all open the ad screen;
        // the screen is never built here, so no "opened" is heard.
        for (Ad screenAd : new Ad[]{ad(FillType.BRAND, "brand"), ad(FillType.SDK, "mopub"), ad(FillType.SDK, "fan"), ad(FillType.SDK, "unknown")}) {
            loaded(screenAd).show();
            assertEquals(AdScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
        }

        // This partner reports "opened" on show without starting an activity.
        loaded(ad(FillType.SDK, "admob")).show();
        assertTrue(events.heard.contains("opened"));

        // The empty queue proves neither this show nor the previous one started an activity, and
        // "opened" still counted once proves S2S reports none.
        loaded(ad(FillType.S2S, "s2s")).show();
        assertNull(nextStarted());
        assertEquals(1, events.heard.stream().filter("opened"::equals).count());
    }

    @Test
    public void showIsRefusedForASpentAdOrWithoutAListener() {
        AdServer.INSTANCE.getAds().put("unit", ad(FillType.BRAND, "brand"));
        // show without a prior loadAd on this instance is refused with a log, even though the unit
        // has an ad listed.
        new GGInterstitialAd(app, "unit").show();
        assertTrue(loggedError("Call loadAd for the newly created instance of unit"));

        GGInterstitialAd interstitial = loaded(ad(FillType.BRAND, "brand"));
        // Finishing the screen spends the ad, so the next show on the same instance is refused and
        // starts nothing.
        openScreen(interstitial).get().finish();
        interstitial.show();
        assertTrue(loggedError("This ad is not valid. Cannot show ad"));
        assertNull(nextStarted());
    }

    @Test
    public void adScreenEventsReachTheListenerAndSpendTheAd() {
        GGInterstitialAd interstitial = loaded(ad(FillType.BRAND, "brand"));
        ActivityController<AdScreenActivity> screen = openScreen(interstitial);
        // userLeaving triggers the screen's user-leave hint, heard as "left"; finishing it then
        // gives "closed" and leaves the ad not ready.
        screen.userLeaving();
        screen.get().finish();

        assertEquals(Arrays.asList("loaded", "opened", "left", "closed"), events.heard);
        assertFalse(interstitial.isAdReady());
    }

    @Test
    public void detachedAdHearsNoMoreEvents() {
        AdServer.INSTANCE.getAds().put("unit", ad(FillType.BRAND, "brand"));
        // Starts the SDK so the load below completes at once.
        new GGInterstitialAd(app, "other");
        InterstitialAdImpl interstitial = new InterstitialAdImpl();
        interstitial.setAdUnitId("unit");
        interstitial.loadAd(events);
        // After detaching, an event emitted straight on the controller's source reaches no
        // listener, so heard keeps only "loaded".
        interstitial.detachDataObservers();
        interstitial.getController().getAdEventSource().emit(AdEvent.LEFT_APPLICATION);

        assertEquals(Arrays.asList("loaded"), events.heard);
    }

    @Test
    public void eventsFromAnotherThreadArePostedToTheMainThread() throws Exception {
        GGInterstitialAd interstitial = loaded(ad(FillType.SDK, "admob"));
        // The opened event is posted to the main looper rather than called on this thread, so
        // nothing new is heard after join.
        Thread other = new Thread(interstitial::show);
        other.start();
        other.join();
        assertEquals(Arrays.asList("loaded"), events.heard);

        // Running the main looper's posted tasks delivers "opened".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "opened"), events.heard);
    }

    @Test
    public void spentAdIsLoadedAgainWhenTheNetworkComesBack() {
        GGInterstitialAd interstitial = loaded(ad(FillType.BRAND, "brand"));
        openScreen(interstitial).get().finish();
        assertFalse(interstitial.isAdReady());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The SDK registered these callbacks with ConnectivityManager; calling onAvailable on each
        // imitates the network returning.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // The reload is posted to the main thread, so the looper must run before the ad is ready
        // again and the second "loaded" is heard.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitial.isAdReady());
        assertEquals(Arrays.asList("loaded", "opened", "closed", "loaded"), events.heard);
    }

    @Test
    public void adScreenBindsTheNativeAdAndItsCloseImageEndsIt() throws Exception {
        // An 8 by 8 PNG is written into gg_assets in the cache under the file name its icon URL
        // ends with, and the screen is then expected to show an icon drawable.
        File assets = new File(app.getCacheDir(), "gg_assets");
        assets.mkdirs();
        try (OutputStream icon = new FileOutputStream(new File(assets, "icon.png"))) {
            // Quality 100 is ignored for PNG, which is lossless.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        }
        GGInterstitialAd interstitial = loaded(ad(FillType.BRAND, "brand", new NativeMediatedAsset(
                "Cricket scores live", "https://ads.example/icon.png", "https://ads.example/banner.png", "Install", "Every ball.")));
        AdScreenActivity screen = openScreen(interstitial).get();

        assertEquals("Cricket scores live", ((TextView) screen.findViewById(R.id.unifiedHeadline)).getText().toString());
        assertEquals("Install", ((TextView) screen.findViewById(R.id.unifiedCta)).getText().toString());
        assertEquals("Every ball.", ((TextView) screen.findViewById(R.id.unifiedDescription)).getText().toString());
        assertTrue(((ImageView) screen.findViewById(R.id.unifiedIcon)).getDrawable() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.largeImgContainer).getVisibility());
        // Advertiser and price stay hidden because the asset carries neither.
        assertEquals(View.GONE, screen.findViewById(R.id.unifiedAdvertiser).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.unifiedPrice).getVisibility());

        // The close image finishes the screen and "closed" is the last event heard.
        screen.findViewById(R.id.unifiedClose).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("closed", events.heard.get(events.heard.size() - 1));
    }

    /**
     * Native graphics makes Robolectric measure and lay out text for real, which cutting the
     * description needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longDescriptionIsCutAfterThreeLines() {
        String words = "Every ball of every match, with scores, commentary and highlights as they happen. ";
        AdScreenActivity screen = openScreen(loaded(ad(FillType.BRAND, "brand", new NativeMediatedAsset(
                "Cricket scores live", null, null, "Install", words + words + words + words)))).get();
        // Runs the posted layout pass so the text is cut before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView description = screen.findViewById(R.id.unifiedDescription);
        // Four copies of the sentence need more than three lines; the cut text ends in "..." and
        // is shorter than the input.
        assertTrue(description.getText().toString().endsWith("..."));
        assertTrue(description.getText().length() < (words + words + words + words).length());
    }
}
