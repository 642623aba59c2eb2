package com.amap.api.maps;

/**
 * Stand-in for AMap's MapsInitializer: the key is taken and not needed.
 */
public class MapsInitializer {
    public static void setApiKey(String key) {
    }
}
