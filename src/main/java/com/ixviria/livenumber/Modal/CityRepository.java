/*
 * Builds the fixed list of circles, each at its main city's latitude and longitude.
 */
package com.ixviria.livenumber.Modal;

import java.util.ArrayList;

/**
 * Every telecom circle that data5.txt and data4.txt name, at its main city's coordinates.
 */
public class CityRepository {

    /**
     * Each call makes a new ArrayList, so a caller that adds, removes or sorts entries changes
     * only its own copy. Names must match the circle field of the prefix files exactly, since
     * CallerScreenTest checks them with contains.
     */
    public ArrayList<CityLocation> getCities() {
        ArrayList<CityLocation> cities = new ArrayList<>();
        cities.add(new CityLocation("Delhi", 28.6139, 77.2090));
        cities.add(new CityLocation("Mumbai", 19.0760, 72.8777));
        cities.add(new CityLocation("Kolkata", 22.5726, 88.3639));
        cities.add(new CityLocation("Karnataka", 12.9716, 77.5946));
        cities.add(new CityLocation("Tamil Nadu", 13.0827, 80.2707));
        cities.add(new CityLocation("Andhra Pradesh", 17.3850, 78.4867));
        cities.add(new CityLocation("Gujarat", 23.0225, 72.5714));
        cities.add(new CityLocation("Kerala", 8.5241, 76.9366));
        return cities;
    }
}
