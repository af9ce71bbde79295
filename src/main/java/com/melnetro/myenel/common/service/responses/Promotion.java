package com.melnetro.myenel.common.service.responses;

import p7.c_2;

/**
 * Carries no Simple XML annotations, unlike the other classes in this package.
 */
public class Promotion {


    @c_2("idConcurs")
    public String id;
    @c_2("descriereConcurs")
    public String description;
    @c_2("titlu")
    public String title;

}
