/*
 * Process-wide name-to-object registry created lazily on the first getInstance call; get returns
 * null for a name never registered, and registering a name again replaces the earlier object.
 */
package com.zenvebex.photomosaic.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Very simple implementation for service registration/lookup by name.
 */
public class ServiceRegistry {
    private static ServiceRegistry instance;
    private Map services = new HashMap();

    private ServiceRegistry() {
        super();
    }

    /**
     * Synchronized so concurrent first calls create only one registry.
     */
    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }

        return instance;
    }

    public Object get(final String identifier) {
        return services.get(identifier);
    }

    public void register(final String identifier, final Object service) {
        services.put(identifier, service);
    }
}
