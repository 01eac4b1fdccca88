/*
 * Holds the outcome of a one-way network call; only the failed and pending flags are kept, and
 * both factories set pending to false.
 */
package com.selraro.android.networkutils.network;

public class CallResult {

    private final boolean failed;
    private final boolean pending;

    private CallResult(String error, boolean failed, boolean pending, String responseString) {
        this.failed = failed;
        this.pending = pending;
    }

    public static CallResult failure(String error) {

        return new CallResult(error,true, false,null);
    }

    public static CallResult success(String responseString) {

        return new CallResult(null, false, false, responseString);
    }

    /**
     * As a result, success() instances return true here and failure() instances return false.
     */
    public boolean isSuccessful() {
        return !pending && !failed;
    }
}
