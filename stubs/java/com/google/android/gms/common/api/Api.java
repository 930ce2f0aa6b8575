// Stand-in for Google Play services' Api: Play services can't run here (see README).
package com.google.android.gms.common.api;

/**
 * A Play services API a GoogleApiClient can be built with.
 */
public final class Api {
}
