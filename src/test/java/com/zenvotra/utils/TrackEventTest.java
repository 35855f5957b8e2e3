/*
 * Robolectric test of TrackEvent.getCurentLocation. With both location permissions granted, each
 * call registers its own update listener. One simulated network fix reaches all of them, each
 * listener then unregisters itself, and the latitude is kept in Pref as text.
 */
package com.zenvotra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zenvotra.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

public class TrackEventTest extends AppTestBase {

    @Test
    public void eachLocationLookUpListensForOneFixOnlyAndKeepsIt() {
        // Both permissions are granted first, so the look-ups are allowed to request location
        // updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
        TrackEvent.getCurentLocation(context());
        TrackEvent.getCurentLocation(context());
        // Two calls leave two listeners, so repeated look-ups are not merged into one.
        assertEquals(2, locations.getLocationUpdateListeners().size());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(28.6);
        fix.setLongitude(77.2);
        locations.simulateLocation(fix);
        // Idling the main looper runs the queued fix callbacks before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty list shows that each listener removed itself after its first fix.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // The latitude 28.6 is stored as the string "28.6" under "location_latitude".
        assertEquals("28.6", Pref.getString(context(), "location_latitude"));
    }
}
