/*
 * Singleton factory whose provideRepository builds a new OauthRepository on every call instead of
 * caching one.
 */
package com.renverix.unlimitedvpn.data.repository;

public final class OauthRepositoryProvider {
    public static final OauthRepositoryProvider INSTANCE = new OauthRepositoryProvider();

    private OauthRepositoryProvider() {
    }

    public final OauthRepository provideRepository() {
        return new OauthRepository();
    }
}
