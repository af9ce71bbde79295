package com.melnetro.myenel.common.service.responses;

import java.io.Serializable;
import java.util.Date;

import od.d_2;
import od.o_2;

/**
 * The string fields start as "", so they are non-null even if never assigned. data starts null.
 */
@o_2
public class AlternativeChannelContact implements Serializable {

    @d_2
    public long id;

    @d_2
    public String cod_client = "";

    @d_2
    public String tip_contact = "";

    @d_2
    public long eneltel;

    @d_2
    public Date data;

    @d_2(required = false)
    public String subiect = "";

}
