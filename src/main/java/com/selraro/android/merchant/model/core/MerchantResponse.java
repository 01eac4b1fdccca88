/*
 * Wraps a payload read from the data key, with pagination alongside; Gson needs T's concrete type
 * to build data.
 */
package com.selraro.android.merchant.model.core;

import com.google.gson.annotations.SerializedName;

public class MerchantResponse<T> {
    @SerializedName(value = "data")
    public T data;
    public MerchantPagination pagination;

    public MerchantResponse(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Falls back to Object's default class-and-hash text when data is null.
        return data != null ? data.toString() : super.toString();
    }
}
