/*
 * Fills three TextViews from the launching intent's extras: the circle name, its latitude and
 * longitude, and the phone number.
 */
package com.ixviria.livenumber.Modal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixviria.livenumber.R;

/**
 * Shows the circle that a number belongs to, its coordinates and the number. No map library is
 * served here, so the position is shown as text.
 */
public class MapsLocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_location);
        // A missing latitude or longitude falls back to 0 and shows as 0.0; a missing string extra
        // is null, which TextView shows as empty. 77.2090 prints as 77.209.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.city)).setText(intent.getStringExtra("key_city"));
        ((TextView) findViewById(R.id.coordinates)).setText(intent.getDoubleExtra("key_lat", 0) + ", " + intent.getDoubleExtra("key_longi", 0));
        ((TextView) findViewById(R.id.phone)).setText(intent.getStringExtra("PHONE"));
    }
}
