/*
 * Request body giving the card binding bindingId a new cardName; both elements are required.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class SetCardBindNameRequest implements IRequestParameters{
  
  @Element
  public String cardName;
  
  @Element
  public String bindingId;
  
  
}
