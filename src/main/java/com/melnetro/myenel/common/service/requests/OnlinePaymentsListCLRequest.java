package com.melnetro.myenel.common.service.requests;

import od.b_2;

@b_2
public class OnlinePaymentsListCLRequest implements IRequestParameters {
  /**
   * The location id is a String and stays null until set.
   */
  public String idConsumptionLocation;
}
