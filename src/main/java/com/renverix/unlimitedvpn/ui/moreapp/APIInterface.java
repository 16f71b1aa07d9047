/*
 * Declares one form-encoded POST that sends an account name and parses the reply as MoreAppList.
 */
package com.renverix.unlimitedvpn.ui.moreapp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {

    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<MoreAppList> doGetAppList(@Field("account_name") String account_name);
}
