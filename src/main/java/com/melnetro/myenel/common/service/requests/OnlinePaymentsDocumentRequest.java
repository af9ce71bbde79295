/*
 * Request body with a documentId and a select flag, false unless set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class OnlinePaymentsDocumentRequest implements IRequestParameters {
  public String documentId;
  public boolean select;
}
