/*
 * Parses one record into the two public fields and returns the same instance, so each call
 * overwrites the previous result.
 */
package com.ixviria.livenumber.Modal;

/**
 * Reads the operator and the telecom circle from the start of a prefix-file record, which is
 * "operator,circle" up to the end of its line. Fields that are missing come back empty.
 */
public class NumberLookup {
    public String network = "";
    public String location = "";

    public NumberLookup lookup(String record) {
        // Only the first line is read; limit -1 keeps empty fields, so "A,\nB" gives network "A"
        // and location "", and "A" alone also gives location "". A null record throws.
        String[] fields = record.split("\n", 2)[0].split(",", -1);
        network = fields[0].trim();
        location = fields.length > 1 ? fields[1].trim() : "";
        return this;
    }
}
