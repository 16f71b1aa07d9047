/*
 * Singleton factory whose provideRepository builds a new ConfigRepository on every call instead of
 * caching one.
 */
package com.renverix.unlimitedvpn.data.repository;

public final class ConfigRepositoryProvider {
    public static final ConfigRepositoryProvider INSTANCE = new ConfigRepositoryProvider();

    private ConfigRepositoryProvider() {
    }

    public final ConfigRepository provideRepository() {
        return new ConfigRepository();
    }
}
