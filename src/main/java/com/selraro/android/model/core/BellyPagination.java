package com.selraro.android.model.core;

/**
 * The "pagination" part of a response. Nothing reads its content.
 */
public class BellyPagination {
}
