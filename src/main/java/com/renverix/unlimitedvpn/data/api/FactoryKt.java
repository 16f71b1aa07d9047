package com.renverix.unlimitedvpn.data.api;

/**
 * Base URLs and request field names for the API.
 */
public final class FactoryKt {
    public static final String ANDROID = "android";
    /**
     * Must end with "/". Retrofit's baseUrl rejects a URL whose path has no trailing slash. The
     * system properties unlimitedvpn.base_url and unlimitedvpn.base_url2 replace the given URLs.
     */
    public static final String BASE_URL = System.getProperty("unlimitedvpn.base_url", "https://vpn.service.example/api/");
    public static final String BASE_URL2 = System.getProperty("unlimitedvpn.base_url2", "https://a.service.example/api/getMessage");
    public static final String CREATE_TOKEN = "createToken";
    public static final String DEVICE = "device";
    public static final String GET_CONFIG = "getConfig";
    public static final String GET_COUNTRIES = "getCountries";
    public static final String ID_APP = "id_app";
    public static final String ID_COUNTRY = "id_country";
    public static final String ID_USER = "id_user";
    public static final String IS_PRO = "is_pro";
    public static final String LANG = "lang";
    public static final String PURCHASE_TOKEN = "purchaseToken";
    public static final String TOKEN = "token";
}
