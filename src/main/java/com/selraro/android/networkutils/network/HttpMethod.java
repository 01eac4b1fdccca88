package com.selraro.android.networkutils.network;

/**
 * The HTTP method of a NetworkCall. The value travels in a Parcel; the code is what a stored
 * OneWayCall row keeps.
 */
public enum HttpMethod {
    GET(0),
    PUT(1),
    POST(2),
    DELETE(3);

    private final int value;

    HttpMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getCode() {
        return value;
    }

    public static HttpMethod fromValue(int value) {
        for (HttpMethod method : values()) {
            if (method.value == value) {
                return method;
            }
        }
        throw new IllegalArgumentException("No HttpMethod with value " + value);
    }

    public static HttpMethod fromCode(int code) {
        return fromValue(code);
    }
}
