/*
 * Puts the latest GPS fix into one TextView and keeps it current. onCreate shows the last known
 * fix at once, then registers the activity as the GPS listener, so later fixes take the same
 * onLocationChanged path until onDestroy unregisters it.
 */
package com.ixviria.livenumber.Modal;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixviria.livenumber.R;

/**
 * Shows the device's current GPS position as text and follows it while the screen is open.
 */
public class MapsActivity extends AppCompatActivity implements LocationListener {
    private LocationManager locationManager;
    private TextView positionText;

    @Override
    @SuppressLint("MissingPermission")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        positionText = findViewById(R.id.position);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Null when GPS has no earlier fix; the text then keeps what the layout gives it until the
        // first update.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        // A minimum time and distance of 0 pass on every fix; they arrive on the main looper, the
        // thread onCreate runs on.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the manager calling into a destroyed screen.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Doubles concatenate through Double.toString, so 28.5 and 77.25 show as "28.5, 77.25".
        positionText.setText(location.getLatitude() + ", " + location.getLongitude());
    }
}
