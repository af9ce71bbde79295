/*
 * Maps a promotion read by Gson, binding the JSON keys idConcurs, descriereConcurs and titlu to
 * id, description and title.
 */
package com.melnetro.myenel.common.service.responses;

import com.google.gson.annotations.SerializedName;

public class Promotion {


    @SerializedName("idConcurs")
    public String id;
    @SerializedName("descriereConcurs")
    public String description;
    @SerializedName("titlu")
    public String title;

}
