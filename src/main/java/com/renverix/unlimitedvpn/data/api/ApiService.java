/*
 * A Retrofit interface. Three form-encoded POSTs return RxJava Singles for a token, the country
 * list and a country's config, and a GET fetches the banner from a URL given per call. Every POST
 * sends lang. In getConfig the country id is a primitive long, so it is always sent, unlike the
 * nullable user id and token.
 */
package com.renverix.unlimitedvpn.data.api;

import com.renverix.unlimitedvpn.data.model.BannerResponse;
import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.data.model.Oauth;

import java.util.ArrayList;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The VPN API that Factory creates; request and field names are FactoryKt's.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST(FactoryKt.CREATE_TOKEN)
    Single<Oauth> createToken(@Field(FactoryKt.LANG) String lang);

    /**
     * The response body has to convert into a list of Country; an empty list is a valid answer
     * here.
     */
    @FormUrlEncoded
    @POST(FactoryKt.GET_COUNTRIES)
    Single<ArrayList<Country>> getCountries(@Field(FactoryKt.LANG) String lang);

    /**
     * A null user id or token is left out of the request.
     */
    @FormUrlEncoded
    @POST(FactoryKt.GET_CONFIG)
    Single<Config> getConfig(@Field(FactoryKt.ID_USER) Long idUser, @Field(FactoryKt.TOKEN) String token,
                             @Field(FactoryKt.ID_COUNTRY) long idCountry, @Field(FactoryKt.LANG) String lang);

    /**
     * The banner has a full URL of its own (FactoryKt.BASE_URL2).
     */
    @GET
    Single<BannerResponse> getBanner(@Url String url);
}
