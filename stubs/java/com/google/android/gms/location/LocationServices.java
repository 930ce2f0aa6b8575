// Stand-in for Google Play services location's LocationServices: Play services can't run here (see README).
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
