// Stand-in for Google Play services location's LocationRequest: Play services can't run here (see README).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    private long interval = 60 * 60 * 1000;
    private long fastestInterval = -1;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** The shortest time between fixes the request takes: the interval unless set lower. */
    public long getFastestInterval() {
        // Unset, this is the interval itself; Play services defaults it to a sixth.
        return fastestInterval < 0 ? interval : fastestInterval;
    }
}
