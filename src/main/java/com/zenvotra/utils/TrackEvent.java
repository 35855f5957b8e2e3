/*
 * Sends analytics events and turns device coordinates into a locality name. eventTrack reports one
 * event to both Facebook app events and the Google Analytics tracker held by the application
 * object. getCurentLocation reads the network provider's last fix and passes its coordinates as
 * text to getAddress, which geocodes them back into a locality; a one-shot listener also stores a
 * fresh fix under the location_latitude and location_longitude preference keys.
 */
package com.zenvotra.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.zenvotra.MyApplication;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TrackEvent {

    /**
     * The context must be an Activity whose application is MyApplication, because both are cast
     * below; any other context throws ClassCastException. A null title becomes the text "null" in
     * the Facebook parameters but stays null as the Analytics label.
     */
    public static void eventTrack(final Context context, String category, String title, String eventId, String action) {
        Bundle params = new Bundle();
        params.putString("Title", "" + title);
        params.putString("Action", action);
        params.putString("Post Id", eventId);
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        // Logged under the category as the event name, with a value of 0.0.
        logger.logEvent(category, 0.0, params);

        // GA Events
        Tracker mTracker;
        MyApplication application = (MyApplication) ((Activity) context).getApplication();
        mTracker = application.getDefaultTracker();
        // The screen name is set on the shared tracker before sending, so it also applies to later
        // hits sent through that same tracker.
        mTracker.setScreenName(category);
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(title)
                .build());

    }

    // Returns the locality of the network provider's last known fix, and asks it for one new fix,
    // whose coordinates are kept in Pref; the listener is removed once that fix arrives.
    @SuppressLint("MissingPermission")
    public static String getCurentLocation(final Context context) {

        // A one-element array lets the anonymous listener assign the result, since captured locals
        // must be effectively final.
        final String[] add = {""};
        try {

            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // Updates are requested at most every 5000 ms and only after 5 metres of movement.
            mLocationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 5000L, 5.0F, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {

                            Pref.putString(context, "location_latitude", "" + location.getLatitude());
                            Pref.putString(context, "location_longitude", "" + location.getLongitude());
                            // The coordinates are read back from Pref, so getAddress receives the
                            // stored strings rather than the Location values.
                            add[0] = getAddress(context, Pref.getString(context, "location_latitude"), Pref.getString(context, "location_longitude"));
                            mLocationManager.removeUpdates(this);

                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    });
            // The listener answers only later on the looper, so the result comes from the last fix.
            Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastKnown != null) {
                // Coordinates become strings such as "12.97" because getAddress parses them back
                // with Double.parseDouble.
                add[0] = getAddress(context, "" + lastKnown.getLatitude(), "" + lastKnown.getLongitude());
            }

        } catch (Exception e) {

            // Any failure, including a SecurityException when location permission is missing, is
            // only printed, and the current value of add[0] is returned.
            e.printStackTrace();
        }

        return add[0];
    }

    /**
     * Returns the locality of the first geocoder match. It returns "" when there is no match, on
     * IOException, or on NullPointerException, for example from Double.parseDouble given a null
     * latitude string. The locality itself may also be null.
     */
    public static String getAddress(Context context, String mLatitude, String mLongitude) {
        String ret = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude), 1);
            if (addresses.size() > 0) {
                System.out.println(addresses.get(0).getLocality());
                ret = addresses.get(0).getLocality();

            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }
}
