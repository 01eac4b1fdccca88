// Stand-in for Google Play services' com.google.android.gms.wearable.MessageEvent: a received message.
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;

    MessageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
