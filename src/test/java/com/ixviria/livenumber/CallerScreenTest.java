/*
 * Drives MN_CallerActivity, the screen the launcher intent opens, under Robolectric: ad loading at
 * start, cleaning of a handed-in number, prefix lookup of a tracked number, contact picking, the
 * circle map screen and the location-permission flows into MapsActivity. Setup resets the ad SDK
 * and listed ads and gives the SIM an operator name. Delayed main-thread work only runs when a
 * test advances the paused looper, so each step idles before its results are asserted.
 */
package com.ixviria.livenumber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.greedygame.core.AdScreenActivity;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.NativeMediatedAsset;
import com.ixviria.livenumber.Activity.MN_CallerActivity;
import com.ixviria.livenumber.Modal.CityLocation;
import com.ixviria.livenumber.Modal.CityRepository;
import com.ixviria.livenumber.Modal.MapsActivity;
import com.ixviria.livenumber.Modal.MapsLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.stream.Collectors;

import unnamed.Ad;
import unnamed.AdServer;
import unnamed.FillType;
import unnamed.Partner;

@RunWith(RobolectricTestRunner.class)
public class CallerScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDevice() {
        GreedyGameAds.INSTANCE = null;
        AdServer.INSTANCE.getAds().clear();
        // openingTheScreenLoadsItsAdsAndMapsTheSimOperator expects this name logged once,
        // upper-cased.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Airtel");
    }

    private MN_CallerActivity launch(String number) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Guards that the manifest's launcher still names this screen, so the tests start what the
        // app starts.
        assertEquals(MN_CallerActivity.class.getName(), launch.getComponent().getClassName());
        if (number != null) {
            // Null launches with no number handed in.
            launch.putExtra("arraynumber", number);
        }
        // setup runs create, start and resume and makes the screen visible, so click handlers and
        // ad loads are in place.
        return Robolectric.buildActivity(MN_CallerActivity.class, launch).setup().get();
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task due by then, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    private static void track(MN_CallerActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(number);
        activity.findViewById(R.id.btn_launch).performClick();
        // The lookup result is posted; 2000 ms is enough for it to show in these tests.
        idle(2000);
    }

    private static AlertDialog clickLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs the work the click posted, such as dismissing or starting an activity, before the
        // caller checks it.
        idle(0);
        return dialog;
    }

    /** Android's answer to the location permission request (1560): 0 granted, -1 denied. */
    private static void answerLocationPermission(MN_CallerActivity activity, int result) {
        // Called directly, as no permission prompt runs here.
        activity.onRequestPermissionsResult(1560, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{result});
    }

    private void setGps(boolean on) {
        // Decides whether a granted permission opens the map or first offers the location settings
        // dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void openingTheScreenLoadsItsAdsAndMapsTheSimOperator() {
        // One listed ad under this unit id fills both the banner and the interstitial the screen
        // loads.
        AdServer.INSTANCE.getAds().put("YOUR_AD_UNIT_ID", new Ad(new Partner(FillType.BRAND, "brand"),
                new NativeMediatedAsset("Cricket scores live", null, null, "Install", null)));
        MN_CallerActivity activity = launch(null);

        // Before any lookup the location field keeps its placeholder.
        assertEquals("Location", text(activity, R.id.location));
        assertEquals("Cricket scores live", text(activity, R.id.ggAdView_banner));
        // Two loads succeed, and the interstitial is shown at once, starting the SDK's ad screen.
        assertEquals(2, logged("GGADS", "Ad Loaded"));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdScreenActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(1, logged("StaticFragment", "<<<network  AIRTEL"));
    }

    @Test
    public void screenOpensWithoutAnAdAndReportsTheFailures() {
        launch(null);

        // With nothing listed, both loads fail with NO_FILL and no ad screen starts.
        assertEquals(2, logged("GGADS", "Ad Load Failed NO_FILL"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void handedInNumberLosesItsCountryOrTrunkPrefix() {
        // "+91" and a leading "0" are stripped down to ten digits; "91" without "+" is kept, so
        // the 12-digit text stays whole.
        assertEquals("9810012345", text(launch("+919810012345"), R.id.et_phone));
        assertEquals("9810012345", text(launch("09810012345"), R.id.et_phone));
        assertEquals("919810012345", text(launch("919810012345"), R.id.et_phone));
    }

    @Test
    public void trackShowsTheOperatorAndCircleOfTheNumber() {
        MN_CallerActivity activity = launch(null);
        track(activity, "9810012345");

        assertEquals("9810012345", text(activity, R.id.mobileNumber));
        assertEquals("Airtel", text(activity, R.id.network));
        assertEquals("Delhi", text(activity, R.id.location));
        // A found prefix fills number, operator and circle, then makes the result panel visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parent).getVisibility());
    }

    @Test
    public void trackFallsBackToTheFourDigitPrefixAndReportsUnknownOnes() {
        MN_CallerActivity activity = launch(null);
        // A second number gets a different operator but the same circle.
        track(activity, "9811012345");
        assertEquals("Vodafone", text(activity, R.id.network));
        assertEquals("Delhi", text(activity, R.id.location));

        // A number in neither file gives the "Unknown Location" toast and the result panel stays
        // hidden.
        track(activity, "1234567890");
        assertEquals("Unknown Location", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.parent).getVisibility());
    }

    @Test
    public void trackAsksForTenDigits() {
        MN_CallerActivity activity = launch(null);
        // Five digits are refused with the enter-number toast; the network field keeps its
        // placeholder, so no lookup ran.
        track(activity, "98100");

        assertEquals(app.getString(R.string.Toast_on_enter_MobileNumber), ShadowToast.getTextOfLatestToast());
        assertEquals("Network", text(activity, R.id.network));
    }

    @Test
    public void everyCircleOfThePrefixFilesHasCoordinates() throws Exception {
        java.util.List<String> cities = new CityRepository().getCities().stream()
                .map(CityLocation::getCityName).collect(Collectors.toList());
        for (String file : new String[]{"data5.txt", "data4.txt"}) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(app.getAssets().open(file)))) {
                // Lines starting with "#" are skipped; elsewhere the circle is the third comma
                // field, untrimmed, and a line whose circle has no entry fails with that line as
                // its message.
                for (String line : reader.lines().filter(l -> !l.startsWith("#")).collect(Collectors.toList())) {
                    assertTrue(line, cities.contains(line.split(",")[2]));
                }
            }
        }
    }

    /** The phone rows of a contacts provider: _id 1 and 2. */
    public static class PhoneProvider extends ContentProvider {
        /**
         * Indexed by _id; only 1 and 2 are queried. Row 1 carries a country code and spaces, row 2
         * spaces only.
         */
        private static final String[] NUMBERS = {"", "+91 98100 12345", "98100 12345"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers one row, the number whose _id is the first selection argument, under the
            // caller's projection; a projection wider than one column makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{NUMBERS[Integer.parseInt(args[0])]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsThePhoneField() {
        // Registered under the contacts authority, so the screen's query for the picked Uri is
        // answered by PhoneProvider.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        MN_CallerActivity activity = launch(null);
        activity.findViewById(R.id.imagecontact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Phone.CONTENT_URI, pick.intent.getData());

        // Both picks end as the same ten digits: the screen drops "+91" and the spaces.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 1)));
        assertEquals("9810012345", text(activity, R.id.et_phone));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 2)));
        assertEquals("9810012345", text(activity, R.id.et_phone));
    }

    @Test
    public void showOnMapOpensTheShownCircleWithItsCoordinates() {
        MN_CallerActivity activity = launch(null);
        track(activity, "9810012345");
        activity.findViewById(R.id.button45).performClick();
        // The map screen's start is posted, so the looper runs before it is read.
        idle(2000);

        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("isaddshow", map.getStringExtra("isaddshow"));
        MapsLocationActivity screen = Robolectric.buildActivity(MapsLocationActivity.class, map).setup().get();
        assertEquals("Delhi", text(screen, R.id.city));
        // 77.2090 from CityRepository prints as 77.209 through Double.toString.
        assertEquals("28.6139, 77.209", text(screen, R.id.coordinates));
        assertEquals("9810012345", text(screen, R.id.phone));
    }

    @Test
    public void grantedWithGpsOnOpensTheCurrentPosition() {
        setGps(true);
        MN_CallerActivity activity = launch(null);
        answerLocationPermission(activity, 0);
        // With GPS on, granting starts MapsActivity once the posted work runs.
        idle(1500);

        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class, maps).setup().get();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.5);
        here.setLongitude(77.25);
        // simulateLocation delivers the fix to the listener MapsActivity registered; idle runs
        // that delivery.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle(0);
        assertEquals("28.5, 77.25", text(screen, R.id.position));
    }

    @Test
    public void grantedWithGpsOffOffersTheLocationSettingsAndTheirReturnOpensTheMap() {
        setGps(false);
        MN_CallerActivity activity = launch(null);
        answerLocationPermission(activity, 0);
        // Declining the GPS dialog closes it and opens nothing.
        assertFalse(clickLatestDialog(DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        answerLocationPermission(activity, 0);
        // Answering again shows the dialog again; accepting opens the location settings for a
        // result with request code 1560.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.intent.getAction());
        assertEquals(1560, settings.requestCode);

        setGps(true);
        // The result code is not checked: CANCELED with GPS now on still shows the progress dialog
        // and, after the wait, opens MapsActivity.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Fetching Location", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        idle(6000);
        assertEquals(MapsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedOffersToAskAgainOrLeave() {
        MN_CallerActivity activity = launch(null);
        answerLocationPermission(activity, -1);
        // The positive button asks again for fine location with code 1560 and keeps the screen
        // open.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1560, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, request.requestedPermissions);
        assertFalse(activity.isFinishing());

        answerLocationPermission(activity, -1);
        // The negative button finishes the screen.
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backImageClosesTheScreen() {
        MN_CallerActivity activity = launch(null);
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
