package com.selraro.android.merchant.model.core;

/**
 * The "pagination" part of a merchant response. Nothing reads its content.
 */
public class MerchantPagination {
}
