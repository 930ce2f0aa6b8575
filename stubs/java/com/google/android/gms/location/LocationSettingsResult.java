// Stand-in for Google Play services location's LocationSettingsResult: Play services can't run here (see README).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult {
    private final Status status;

    LocationSettingsResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
