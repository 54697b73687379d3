package com.evlalia.code.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide configuration: AppData.init(context).withApiHost(host).configure() at start-up,
 * then entries read by name (ConfigKeys names or the app's own keys).
 */
public class AppData {
    private static final Map<String, Object> CONFIGURATIONS = new HashMap<>();

    /**
     * Starts the configuration with the application context.
     */
    public static Configurator init(Context context) {
        CONFIGURATIONS.put(ConfigKeys.APPLICATION_CONTEXT.name(), context.getApplicationContext());
        CONFIGURATIONS.put(ConfigKeys.CONFIG_READY.name(), false);
        return new Configurator();
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT.name());
    }

    public static void putConfiguration(String key, Object value) {
        CONFIGURATIONS.put(key, value);
    }

    /**
     * @return the entry saved under key, null if none
     */
    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(String key) {
        return (T) CONFIGURATIONS.get(key);
    }

    public static class Configurator {

        private Configurator() {
        }

        public final Configurator withApiHost(String host) {
            CONFIGURATIONS.put(ConfigKeys.API_HOST.name(), host);
            return this;
        }

        /**
         * Ends the configuration.
         */
        public final void configure() {
            CONFIGURATIONS.put(ConfigKeys.CONFIG_READY.name(), true);
        }
    }
}
