/*
 * Reads two public static int fields of Dimens by name through reflection and compares them with
 * fixed values, so the fields must exist, be public and be set once Dimens initialises.
 */
package com.ixviria.livenumber;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Dimens;

public class DimensTest {

    @Test
    public void idsAreReadableByNameBlankFinalsIncluded() throws Exception {
        assertEquals(2131100308, Dimens.class.getField("abc_action_bar_content_inset_material").getInt(null));
        assertEquals(2131100513, Dimens.class.getField("mtrl_calendar_day_height").getInt(null));
    }
}
