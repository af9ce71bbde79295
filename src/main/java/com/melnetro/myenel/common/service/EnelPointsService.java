package com.melnetro.myenel.common.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The shops (points) list: a JSON array of EnelPoint, read by EnelPointsFragment.
 */
public interface EnelPointsService {

    @GET("wp-content/uploads/puncte.json")
    Call<ResponseBody> getPoints();
}
