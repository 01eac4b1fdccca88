package com.selraro.android.util.dynamic;

/**
 * Simple marker interface for our dynamic component objects.
 *
 */
public interface DynamicMarker {

}
