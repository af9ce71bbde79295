package com.melnetro.myenel.common.service.responses;

import od.d_2;
import od.o_2;

/**
 * isChecked and isValid have no annotation. isValid starts true and isChecked false.
 */
@o_2
public class Consent {

    @d_2
    public String id;

    @d_2
    public String title;

    @d_2(required = false)
    public String description;

    @d_2
    public String language;

    @d_2
    public boolean required;

    @d_2
    public String group;

    @d_2(required = false)
    public String groupTitle;

    @d_2(required = false)
    public String groupDescription;

    public boolean isChecked;

    public boolean isValid = true;
}
