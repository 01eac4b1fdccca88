/*
 * Generic Gson envelope that holds a payload under the data key along with pagination; toString
 * shows the payload when there is one.
 */
package com.selraro.android.model.core;

import com.google.gson.annotations.SerializedName;

public class BellyResponse<T> {

    public BellyPagination pagination;

    @SerializedName("data")
    public T data;

    public BellyResponse(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data != null ? data.toString() : super.toString();
    }
}
