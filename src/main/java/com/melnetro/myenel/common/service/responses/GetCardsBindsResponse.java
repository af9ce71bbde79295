package com.melnetro.myenel.common.service.responses;

import java.util.List;

import od.f_2;
import od.o_2;

/**
 * Rows has no initializer and stays null until filled.
 */
@o_2
public class GetCardsBindsResponse {

    @f_2
    public List<CardData> Rows;
}
