/*
 * Singleton factory whose provideRepository builds a new BannerRepository on every call instead of
 * caching one.
 */
package com.renverix.unlimitedvpn.data.repository;

public final class BannerRepositoryProvider {
    public static final BannerRepositoryProvider INSTANCE = new BannerRepositoryProvider();

    private BannerRepositoryProvider() {
    }

    public final BannerRepository provideRepository() {
        return new BannerRepository();
    }
}
