/*
 * Holds a circle name with a latitude and longitude; the constructor sets all three final fields
 * and the getters only read them, so an instance never changes once built.
 */
package com.ixviria.livenumber.Modal;

/**
 * A telecom circle's name with the coordinates its map opens at.
 */
public class CityLocation {
    private final String cityName;
    private final double latitude;
    private final double longitude;

    public CityLocation(String cityName, double latitude, double longitude) {
        this.cityName = cityName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
