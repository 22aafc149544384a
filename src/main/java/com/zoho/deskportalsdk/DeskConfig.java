package com.zoho.deskportalsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings for the SDK. The Builder sets none, so every part of the SDK stays on.
 */
public class DeskConfig {

    /**
     * The settings by key: none. The map is a HashMap, so it can go into an Intent as a
     * Serializable.
     */
    public Map<String, Object> toMap() {
        return new HashMap<>();
    }

    public static class Builder {

        public DeskConfig build() {
            return new DeskConfig();
        }
    }
}
