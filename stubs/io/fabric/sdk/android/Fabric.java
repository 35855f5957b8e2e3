/*
 * Stand-in for Fabric (io.fabric.sdk.android), which no registry here serves: starting its kits
 * is only logged.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "kits started: " + Arrays.toString(kits));
    }
}
