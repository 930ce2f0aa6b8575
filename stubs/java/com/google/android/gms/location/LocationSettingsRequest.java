// Stand-in for Google Play services location's LocationSettingsRequest: Play services can't run here (see README).
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {
    private final List<LocationRequest> requests;

    private LocationSettingsRequest(List<LocationRequest> requests) {
        this.requests = requests;
    }

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        /**
         * Kept but never consulted, though Play services checks settings against them.
         */
        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }

        /** The stand-in shows no dialog of its own, so this changes nothing. */
        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(requests));
        }
    }
}
