package com.melnetro.myenel.common.service;

import com.melnetro.myenel.common.service.responses.Promotion;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The contest offered after the electronic invoice is turned on: a JSON Promotion.
 */
public interface PromotionsService {

    @GET("wp-content/uploads/concurs.json")
    Call<Promotion> getPromotion();
}
