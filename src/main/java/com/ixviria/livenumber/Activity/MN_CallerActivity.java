/*
 * Looks up the carrier network and location of a ten-digit mobile number and can open map screens
 * for the resolved city. A number arrives as the "arraynumber" extra or from a contact picked
 * through a PICK request, and the track button feeds it after a 2 second dialog to
 * showLocationForNumber. That method reads prefix tables from the assets into NumberLookup and
 * fills the network and location views. The map button later cleans the location text, matches it
 * against CityRepository to get coordinates, and starts MapsLocationActivity. Request code 1560
 * links the permission request, the location settings screen and the GPS check that leads to
 * MapsActivity.
 */
package com.ixviria.livenumber.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixviria.livenumber.Modal.CityLocation;
import com.ixviria.livenumber.Modal.CityRepository;
import com.ixviria.livenumber.Modal.MapsActivity;
import com.ixviria.livenumber.Modal.MapsLocationActivity;
import com.ixviria.livenumber.Modal.NumberLookup;
import com.ixviria.livenumber.R;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import unnamed.AdLoadCallback;


/**
 * Helper listener and runnable classes each keep a reference to this activity and call back into
 * its fields and methods, so that state is shared across all of them. The runnables read
 * progressDialog only when they run, so each one dismisses whichever dialog was stored last.
 */
public class MN_CallerActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate from CityRepository and searched by city name, ignoring case, in
     * onCreate and openLocationMap.
     */
    ArrayList<CityLocation> cityList;
    ImageView backButton;
    /**
     * Shared between onActivityResult and the dismiss and map runnables. Each GPS branch assigns a
     * new dialog here before it posts its runnable.
     */
    ProgressDialog progressDialog;
    /**
     * receivedNumber first holds the "arraynumber" extra. Inside the city branch of onCreate it is
     * overwritten with the "Location : location" extra.
     */
    String receivedNumber, city;
    boolean gpsEnabled;
    /**
     * Written only when openLocationMap finds a matching city. With no match they keep their
     * earlier values, which start at 0.0, and those values are still sent to the map.
     */
    double latitude, longitude;
    /**
     * The received number with any 13- or 11-character prefix removed. It stays null when the
     * launching intent has no "arraynumber" extra.
     */
    String phoneNumber;
    TextView locationText;
    TextView networkText;
    private LinearLayout launchButtonLayout;
    private EditText phoneInput;
    private TextView mobileNumberText;
    private LinearLayout parentLayout;
    private EditText phoneEditText;
    private TelephonyManager telephonyManager;
    /**
     * Numeric codes for each carrier match in detectProvider, with values from 1 to 11.
     * currentProvider starts at 1, so it keeps that code when no carrier name matches.
     */
    private int providerAircel = 5;
    private int providerAirtel = 1;
    private int providerBsnl = 7;
    private int currentProvider = 1;
    private int providerIdea = 2;
    private int providerMtnl = 10;
    private int providerMts = 11;
    private int providerReliance = 3;
    private int providerTata = 6;
    private int providerTelenor = 8;
    private int providerVideocon = 9;
    private int providerVodafone = 4;
    ScrollView detailScroll;
    private ImageView contactImage;
    private LocationManager locationManager;
    private LinearLayout mapButtonLayout;

    /**
     * Joins the asset's lines with '\n' and adds no newline after the last one. If the asset
     * cannot be opened or read, the outer catch returns null; a read failure first closes the
     * reader and rethrows into that catch.
     */
    private String readAssetFile(Context context, String fileName) {
        try {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            boolean firstLine = true;
            while (true) {
                try {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (firstLine) {
                        firstLine = false;
                    } else {
                        builder.append('\n');
                    }
                    builder.append(line);
                } catch (Throwable th) {
                    reader.close();
                    throw th;
                }
            }
            String content = builder.toString();
            try {
                reader.close();
            } catch (Exception e) {
                Log.d("StaticFragment", "sub ex 2 " + e);
            }
            return content;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the last ten digits of the input and uses the first five or four of them as keys into
     * the asset tables. The text that follows the key goes to NumberLookup, whose network and
     * location fill the views, or the result panel is hidden with a toast.
     */
    private void showLocationForNumber(String phoneNumber, Context context, TextView networkField, TextView locationField) {
        Log.d("StaticFragment", "here is the number length " + phoneNumber.length());

        // These checks run one after another, and each one leaves ten characters, so at most one
        // of them applies. For example, 13 characters of "+91" and ten digits become
        // substring(3,13), the ten digits. Twelve characters of "91" and ten digits become
        // substring(2,12).
        if(phoneNumber.length()==11){
            phoneNumber=phoneNumber.substring(1,11);
        }
        if (phoneNumber.length()==12){
            phoneNumber=phoneNumber.substring(2,12);
        }
        if (phoneNumber.length()==13){
            phoneNumber=phoneNumber.substring(3,13);
        }
        Log.d("StaticFragment", "here is the number  " + phoneNumber);
        NumberLookup mobileNumberProfile = new NumberLookup();
        Log.d("StaticFragment", "Caller User Input " + phoneNumber);
        // Inputs of five characters or fewer stop here with a toast, because the five-character
        // prefix below needs at least that length.
        if (phoneNumber == null || phoneNumber.length() <= 5) {
            Log.d("StaticFragment", "printing 2017 if_3");
            Toast.makeText(this, "Unknown Location", Toast.LENGTH_SHORT).show();
            return;
        }
        // Look up the 5-digit prefix first, then fall back to the 4-digit prefix
        String five = phoneNumber.substring(0, 5);
        String four = phoneNumber.substring(0, 4);
        String file5 = readAssetFile(context, "data5.txt");
        String file4 = readAssetFile(context, "data4.txt");
        int index5 = file5.indexOf(five);
        String output;

        // On a match the record starts after the five key characters and one separator, at
        // index5+6, and runs to index5+100. For a key found at 200, that is characters 206 to 299,
        // which is 94 characters.
        if (index5 != -1) {
            output = file5.substring(index5 + 5 + 1, index5 + 100);


        } else {

            // Falls back to the four-digit key in the same way, starting at index4+5 and ending at
            // index4+100. If neither key is found, an empty string is passed to lookup.
            int index4 = file4.indexOf(four);
            Log.d("StaticFragment", "getting all index " + index4 + " " + file4.length() + " " + (index4 + 4 + 1) + " " + (index4 + 100));
            output = index4 == -1 ? "" : file4.substring(index4 + 4 + 1, index4 + 100);
        }

        mobileNumberProfile.lookup(output);
        String network = mobileNumberProfile.lookup(output).network;
        String location = mobileNumberProfile.lookup(output).location;

        Log.d("StaticFragment", "printing 2017 " + mobileNumberProfile.lookup(output).location);
        Log.d("StaticFragment", "chek status i operator" + location);


        // Values shorter than two characters count as unknown. In that case the whole parent
        // result layout is hidden rather than filled with partial data.
        if (network.length() < 2 || location.length() < 2) {

            Log.d("StaticFragment", "printing 2017 if_1");
            parentLayout.setVisibility(View.GONE);
            Toast.makeText(this, "Unknown Location", Toast.LENGTH_SHORT).show();
        } else {
            Log.d("StaticFragment", "printing 2017 if_2");
            Log.d("StaticFragment", "cheack location " + mobileNumberProfile.lookup(output).location);
            locationField.setText(mobileNumberProfile.lookup(output).location);
            parentLayout.setVisibility(View.VISIBLE);
            // mobileNumberText shows the raw text of the edit field, not the trimmed ten-digit
            // form that was used for the lookup.
            mobileNumberText.setText(phoneEditText.getText().toString());
            locationField.setText(mobileNumberProfile.lookup(output).location);
            networkField.setText(mobileNumberProfile.lookup(output).network);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        try {
            // The picked contact URI ends in the phone row's _id, and "data1" is the number column
            // of that row. The return from the location settings (1560) has no data and skips it.
            Cursor query = intent == null || intent.getData() == null ? null : getContentResolver().query(Phone.CONTENT_URI, new String[]{"data1"}, "_id=?", new String[]{intent.getData().getLastPathSegment()}, null);
            // A contact pick (request code 1) comes with data, so the query runs. The number's
            // first three characters decide how it is cleaned. The query is closed once the number
            // has been read.
            if (query != null) {
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    String contactNumber = query.getString(query.getColumnIndex("data1"));
                    String prefix = contactNumber.substring(0, Math.min(contactNumber.length(), 3));
                    Log.d("StaticFragment", "onActivityResult: firstCharacter "+prefix);


                    // For example, "+91 98765 43210" keeps only its digits, "919876543210", and
                    // dropping two characters leaves "9876543210".
                    if(prefix.equals("+91")) {

                        // Keep only the digits and drop the country code
                        String digits = contactNumber.replaceAll("[\\D]", "");

                        String localNumber = digits.substring(2);

                        Log.d("StaticFragment", "onActivityResult: "+localNumber);
                        Log.d("StaticFragment", "onActivityResult:------->>> "+prefix);

                        phoneEditText.setText(localNumber);
                    }
                    else {
                        // Other numbers lose only spaces that sit between two digits, so "98765
                        // 43210" becomes "9876543210" while other characters remain.
                        phoneEditText.setText(contactNumber.replaceAll("(?<=\\d) +(?=\\d)", ""));
                    }
                }
                query.close();

                // When a 1560 result does carry data, it is handled here. With GPS off, only a 1
                // second dialog is shown, then dismissed, and the method returns.
                if (1560 == requestCode) {
                    this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
                    Log.d("StaticFragment", "<<< gps on code" + requestCode);
                    if (!this.gpsEnabled) {
                        Log.d("StaticFragment", "<<< gps on status in code lower  " + this.gpsEnabled);
                        progressDialog = new ProgressDialog(this);
                        progressDialog.show();
                        progressDialog.setTitle("Please Wait...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("Your GPS Is Turn Off");
                        new Handler().postDelayed(new DismissRunnable(this), 1000);
                        return;
                    } else {
                        Log.d("StaticFragment", "<<< when gps status true bghd " + this.gpsEnabled);
                        progressDialog = new ProgressDialog(this);

                        progressDialog.show();
                        progressDialog.setTitle("Please Wait...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("Fetching Location");
                        // With GPS on, MapsActivity is opened after a 6 second progress dialog.
                        new Handler().postDelayed(new FetchLocationMapRunnable(this), 6000);

                    }

                }
            }
            Log.w("TestActivity", "WARNING: Corrupted request response");
            // Runs for any 1560 result, including the return from the location settings screen.
            // GPS state is read again. With GPS off, a 1 second dialog precedes GpsOffMapRunnable
            // and the method returns. With GPS on, a 6 second dialog precedes FetchingMapRunnable,
            // and both runnables open MapsActivity.
            if (1560 == requestCode) {
                this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
                Log.d("StaticFragment", "<<< gps on code" + requestCode);
                if (!this.gpsEnabled) {
                    Log.d("StaticFragment", "<<< gps on status in code lower  " + this.gpsEnabled);
                    progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Your GPS Is Turn Off");
                    new Handler().postDelayed(new GpsOffMapRunnable(this), 1000);
                    return;
                }
                Log.d("StaticFragment", "<<< when gps status true bghd " + this.gpsEnabled);
                progressDialog = new ProgressDialog(this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Fetching Location");
                new Handler().postDelayed(new FetchingMapRunnable(this), 6000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerfragmentmap);
        // Starts loading an interstitial ad and shows it only if it is already ready right after
        // the load call. The listener only logs events.
        GGInterstitialAd ad = new GGInterstitialAd(this, "YOUR_AD_UNIT_ID");
        ad.loadAd(new com.greedygame.core.interstitial.general.GGInterstitialEventsListener() {
        @Override
        public void onAdFailedToLoad(com.greedygame.core.adview.modals.AdRequestError greedyGameAdError) {
            Log.d("GGADS", "Ad Load Failed " + greedyGameAdError);
        }

        @Override
        public void onAdClosed() {
            Log.d("GGADS", "Ad Closed");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d("GGADS", "Ad Left Application");
        }

        @Override
        public void onAdLoaded() {
            Log.d("GGADS", "Ad Loaded");
        }

        @Override
        public void onAdOpened() {
            Log.d("GGADS", "Ad Opened");
        }
    });

          if (ad.isAdReady()) {
        ad.show();
        }
        // The banner view must exist in callerfragmentmap, and its callbacks only log.
        GGAdview bannerAdView = findViewById(R.id.ggAdView_banner);
        bannerAdView.loadAd(new AdLoadCallback() {
            @Override
            public void onAdLoadFailed(com.greedygame.core.adview.modals.AdRequestError greedyGameAdError) {
                Log.d("GGADS", "Ad Load Failed " + greedyGameAdError);

            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");

            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");

            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");

            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");

            }
        });



        detailScroll = findViewById(R.id.scrolldetail);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Log.d("StaticFragment", "print log");
        CityRepository cityRepository = new CityRepository();
        // The list size is logged right away, so getCities must return a non-null list.
        cityList = cityRepository.getCities();

        Log.d("StaticFragment", "here is th size " + cityList.size());


        // detectProvider needs telephonyManager, so it must run after this assignment.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        detectProvider();
        launchButtonLayout = findViewById(R.id.btn_launch);
        phoneEditText = findViewById(R.id.et_phone);
        mobileNumberText = findViewById(R.id.mobileNumber);


        networkText = findViewById(R.id.network);
        locationText = findViewById(R.id.location);
        parentLayout = findViewById(R.id.parent);
        contactImage = findViewById(R.id.imagecontact);

        mapButtonLayout = findViewById(R.id.button45);

        Intent intent = getIntent();

        // The watcher only logs each change and does not validate the field.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e("charecter", "" + charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        receivedNumber = intent.getStringExtra("arraynumber");
        Log.d("StaticFragment", "getvalue number " + receivedNumber);

        // Strip a country code or trunk prefix from the received number
        if (receivedNumber != null) {
            if (receivedNumber.trim().length() == 13){
                phoneNumber=receivedNumber.trim().substring(3);}

            else if (receivedNumber.trim().length() == 11){
                phoneNumber=receivedNumber.trim().substring(1);}
            else{
                phoneNumber=receivedNumber.trim();
            }
        }


        // Removes the characters - + . ^ : and , from whatever text the location view holds at
        // creation. Everything below, including locationManager and the three click listeners, is
        // set up only when more than two characters remain.
        city = locationText.getText().toString().replaceAll("[-+.^:,]", "").trim();
        if (city != null && city.length() > 2) {
            for (int i = 0; i < cityList.size(); i++) {

                Log.d("StaticFragment", "<<<2017 check inlist" + cityList.get(i).getCityName());
                Log.d("StaticFragment", "callMap: " + city);
                Log.d("StaticFragment", "callMap: is Match" + cityList.get(i).getCityName().equalsIgnoreCase(city.trim()));
                if (cityList.get(i).getCityName().equalsIgnoreCase(city.trim())) {
                    Log.d("StaticFragment", "show on map issue 6 ");

                    cityList.get(i).getLatitude();
                    cityList.get(i).getLongitude();
                }
            }

            receivedNumber = intent.getStringExtra("Location : location");

            intent.getStringExtra("Mobile Number : arraynumber");
            intent.getStringExtra("state : state");


            phoneInput = findViewById(R.id.et_phone);
            // The cleaned number is placed in the edit field, which is the same view as
            // phoneEditText, ready for the track button.
            phoneInput.setText(phoneNumber);

            Log.d("StaticFragment", "getlocation in 2nd aCTIVITY" + receivedNumber);

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
             launchButtonLayout.setOnClickListener(new TrackButtonListener(this));
             contactImage.setOnClickListener(new ContactPickListener(this));
              Log.d("StaticFragment", "show on map issue 1");
             mapButtonLayout.setOnClickListener(new MapButtonListener(this));

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1560) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("StaticFragment", "<<< check gps sam" + this.locationManager.isProviderEnabled("gps"));
                this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
                if (this.gpsEnabled) {
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.show();
                    progressDialog.setTitle("Please Wait...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Fetching Location");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            startActivity(new Intent(MN_CallerActivity.this, MapsActivity.class));
                            Log.d("StaticFragment", "<<< when gps status true  " + gpsEnabled);
                        }
                    }, 1500);
                }
                else
                    {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.Gps_Permission);
                    builder.setMessage(R.string.Gps_cheack);
                    // Yes opens the location settings for result 1560, so returning from there
                    // passes through onActivityResult's GPS check.
                    builder.setPositiveButton("Yes", new OpenLocationSettingsListener(this));
                    builder.setNegativeButton("No", new CancelListener(this));
                    builder.create().show();
                }
            } else {

                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(R.string.Gps_notOpen);
                builder2.setMessage(R.string.Gps_notOpen_massege);
                builder2.setPositiveButton("Yes", new PermissionRequestListener(this));
                builder2.setNegativeButton("No", new CancelAndFinishListener(this));
                builder2.create().show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by MapButtonListener after its 2 second dialog. It cleans the location text the same
     * way onCreate does and looks for a matching city. It passes the city, the coordinates and the
     * phone field to MapsLocationActivity.
     */
    public void openLocationMap() {
        Log.d("StaticFragment", "show on map issue 4");
        city = locationText.getText().toString().replaceAll("[-+.^:,]", "").trim();
        Log.d("StaticFragment", "callMap: city" + city);

        Log.d("StaticFragment", "show on map issue 5 " + city + " " + cityList.size());
        System.out.print("  city 1111 " + city);

        // If the cleaned text is two characters or fewer, no map is opened and nothing is
        // reported.
        if (city != null && city.length() > 2) {
            // The loop does not stop at the first match, so the last case-insensitive match in the
            // list decides the coordinates.
            for (int i = 0; i < cityList.size(); i++) {

                Log.d("StaticFragment", "<<<2017 check inlist" + cityList.get(i).getCityName());
                Log.d("StaticFragment", "callMap: " + city);
                Log.d("StaticFragment", "callMap: is Match" + cityList.get(i).getCityName().equalsIgnoreCase(city.trim()));
                if (cityList.get(i).getCityName().equalsIgnoreCase(city.trim())) {
                    Log.d("StaticFragment", "show on map issue 6 ");
                    latitude = cityList.get(i).getLatitude();
                    longitude = cityList.get(i).getLongitude();
                }
            }

            Intent intent = new Intent(this, MapsLocationActivity.class);
            intent.putExtra("isaddshow", "isaddshow");
            intent.putExtra("key_city", city);
            intent.putExtra("key_lat", latitude);
            intent.putExtra("key_longi", longitude);
            intent.putExtra("PHONE", phoneEditText.getText().toString());
            startActivity(intent);
        }


    }

    /**
     * Returns the SIM operator name from TelephonyManager, so the result depends on the SIM in the
     * device.
     */
    public String getSimOperator() {
        this.telephonyManager.getSimOperatorName();

        return this.telephonyManager.getSimOperatorName();
    }

    /**
     * Lowercases the operator name and tests substrings in a fixed order, and the first match sets
     * currentProvider. With no match, currentProvider keeps its previous value. The local
     * providerName is only logged.
     */
    public void detectProvider() {
        String providerName = getSimOperator();
        Log.d("StaticFragment", " CURRENT_PROVIDER " + providerName);
        String providerLower = providerName.toLowerCase();
        if (providerLower.contains("airtel")) {
            this.currentProvider = providerAirtel;
            providerName = "AIRTEL";

        } else if (providerLower.contains("idea")) {
            this.currentProvider = providerIdea;
            providerName = "IDEA";

        } else if (providerLower.contains("relia")) {
            this.currentProvider = providerReliance;
            providerName = "Relience";

        } else if (providerLower.contains("vodaf")) {
            this.currentProvider = providerVodafone;
            providerName = "Vodafone";

        } else if (providerLower.contains("aircel")) {
            this.currentProvider = providerAircel;
            providerName = "Aircel";

        } else if (providerLower.contains("tata")) {
            this.currentProvider = providerTata;
            providerName = "TATA";

        } else if (providerLower.contains("bsnl")) {
            this.currentProvider = providerBsnl;
            providerName = "BSNL";

        } else if (providerLower.contains("telenor")) {
            this.currentProvider = providerTelenor;
            providerName = "TELENOR";

        } else if (providerLower.contains("videocon")) {
            this.currentProvider = providerVideocon;
            providerName = "VIDEOCON";

        } else if (providerLower.contains("mtnl")) {
            this.currentProvider = providerMtnl;
            providerName = "MTNL";

        } else if (providerLower.contains("mts")) {
            this.currentProvider = providerMts;
            providerName = "MTS";

        } else {
            Log.d("StaticFragment", " CURRENT_PROVIDER " + this.currentProvider);
            providerName = "JIO";

        }

        Log.d("StaticFragment", "<<<network  " + providerName);

    }

    /**
     * Opens the phone contact picker with request code 1. The picked row is read in
     * onActivityResult.
     */
    class ContactPickListener implements View.OnClickListener {
        final MN_CallerActivity activity;

        ContactPickListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.startActivityForResult(new Intent("android.intent.action.PICK", Phone.CONTENT_URI), 1);
        }
    }

    /**
     * Used for No on the permission-denied alert. It closes the dialog and finishes the activity.
     */
    class CancelAndFinishListener implements DialogInterface.OnClickListener {
        final MN_CallerActivity activity;

        CancelAndFinishListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
            activity.finish();
        }
    }

    /**
     * Used for No on the GPS-off alert. It only closes the dialog, and the activity stays open.
     */
    class CancelListener implements DialogInterface.OnClickListener {
        final MN_CallerActivity activity;

        CancelListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.cancel();
        }
    }

    class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
        final MN_CallerActivity activity;

        OpenLocationSettingsListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1560);
        }
    }

    /**
     * Asks again for fine location with code 1560, which leads back to onRequestPermissionsResult.
     */
    class PermissionRequestListener implements DialogInterface.OnClickListener {
        final MN_CallerActivity activity;

        PermissionRequestListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1560);
        }
    }

    /**
     * Posted with 6 seconds delay by the 1560 branch that runs without a query.
     */
    class FetchingMapRunnable implements Runnable {
        final MN_CallerActivity activity;

        FetchingMapRunnable(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.progressDialog.dismiss();
            activity.startActivity(new Intent(activity, MapsActivity.class));
        }
    }

    /**
     * Posted with 1 second delay when a 1560 result with data finds GPS off. It only closes the
     * dialog.
     */
    class DismissRunnable implements Runnable {
        final MN_CallerActivity activity;

        DismissRunnable(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Posted with 6 seconds delay when a 1560 result with data finds GPS on.
     */
    class FetchLocationMapRunnable implements Runnable {
        final MN_CallerActivity activity;

        FetchLocationMapRunnable(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.progressDialog.dismiss();
            activity.startActivity(new Intent(activity, MapsActivity.class));
        }
    }

    /**
     * Posted with 1 second delay when GPS is off in the 1560 branch without a query. It still
     * opens MapsActivity.
     */
    class GpsOffMapRunnable implements Runnable {
        final MN_CallerActivity activity;

        GpsOffMapRunnable(MN_CallerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.progressDialog.dismiss();
            activity.startActivity(new Intent(activity, MapsActivity.class));
        }
    }

    class MapButtonListener implements View.OnClickListener {
        final MN_CallerActivity activity;

        MapButtonListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        /**
         * Each click creates its own dialog, held in a local variable, so this dialog does not
         * replace the shared progressDialog field.
         */
        @Override
        public void onClick(View view) {
            Log.d("StaticFragment", "show on map issue 2");
            ProgressDialog mapProgressDialog = new ProgressDialog(activity);
            mapProgressDialog.show();
            mapProgressDialog.setTitle("Please Wait...");
            mapProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mapProgressDialog.setMessage("Fetching Location...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapProgressDialog.dismiss();
                    Log.d("StaticFragment", "show on map issue 3");
                    activity.openLocationMap();
                }
            }, 2000);
        }
    }

    class TrackButtonListener implements View.OnClickListener {
        final MN_CallerActivity activity;

        TrackButtonListener(MN_CallerActivity activity) {
            this.activity = activity;
        }

        /**
         * Tries an interstitial ad, hides the keyboard, and then requires exactly ten characters
         * in the field before the 2 second "Tracking" dialog and the lookup.
         */
        @Override
        public void onClick(View view) {
            //adshow
            GGInterstitialAd ad = new GGInterstitialAd(getApplicationContext(), "YOUR_AD_UNIT_ID");
            ad.loadAd(new com.greedygame.core.interstitial.general.GGInterstitialEventsListener() {
                @Override
                public void onAdFailedToLoad(com.greedygame.core.adview.modals.AdRequestError greedyGameAdError) {
                    Log.d("GGADS", "Ad Load Failed " + greedyGameAdError);
                }

                @Override
                public void onAdClosed() {
                    Log.d("GGADS", "Ad Closed");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.d("GGADS", "Ad Left Application");
                }

                @Override
                public void onAdLoaded() {
                    Log.d("GGADS", "Ad Loaded");
                }

                @Override
                public void onAdOpened() {
                    Log.d("GGADS", "Ad Opened");
                }
            });

            if (ad.isAdReady()) {
                ad.show();
            }

            // Any exception while hiding the keyboard is ignored, for example when no view has
            // focus, so tracking still goes on.
            try {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.getMessage();
            }
            // Only exact ten-character input passes, so showLocationForNumber receives ten
            // characters from this path and its prefix trimming does not apply. Any other length
            // shows a toast instead.
            if (activity.phoneEditText.getText().toString().length() == 10) {
                ProgressDialog trackProgressDialog = new ProgressDialog(activity);
                trackProgressDialog.show();
                trackProgressDialog.setTitle("Please Wait...");
                trackProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                trackProgressDialog.setMessage("Tracking Number...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        trackProgressDialog.dismiss();
                        // The detail scroll becomes visible before the lookup, so it stays visible
                        // even when the lookup hides the parent layout or throws a
                        // NullPointerException.
                        activity.detailScroll.setVisibility(View.VISIBLE);
                        try {
                            String phone = activity.phoneEditText.getText().toString();

                            activity.showLocationForNumber(phone, activity, activity.networkText, activity.locationText);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);

            } else {
                Toast.makeText(activity, R.string.Toast_on_enter_MobileNumber, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
