package com.melnetro.myenel.common.service.requests;

import od.b_2;

@b_2
public class OnlinePaymentsDocumentRequest implements IRequestParameters {
  public String documentId;
  /**
   * A primitive boolean, so it reads false when not set.
   */
  public boolean select;
}
