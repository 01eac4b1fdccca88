// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult: the push token of this app instance.
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
