/*
 * Singleton factory whose provideRepository builds a new CountreisRepository on every call instead
 * of caching one instance.
 */
package com.renverix.unlimitedvpn.data.repository;

public final class CountriesRepositoryProvider {
    public static final CountriesRepositoryProvider INSTANCE = new CountriesRepositoryProvider();

    private CountriesRepositoryProvider() {
    }

    public final CountreisRepository provideRepository() {
        return new CountreisRepository();
    }
}
