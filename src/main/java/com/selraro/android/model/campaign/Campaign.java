package com.selraro.android.model.campaign;

/**
 * A campaign of the home feed's "campaigns" map. Nothing reads its content.
 */
public class Campaign {
}
