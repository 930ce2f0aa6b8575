// Stand-in for Google Play services' PendingResult: Play services can't run here (see README).
package com.google.android.gms.common.api;

/**
 * A result worked out when the call was made, handed to the callback when it is set.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back at once, not asynchronously.
        callback.onResult(result);
    }
}
