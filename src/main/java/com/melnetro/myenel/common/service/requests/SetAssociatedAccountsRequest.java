/*
 * Request body with a consumption location id, an allowAssociation flag and a list of rows written
 * as Row entries inside one Rows wrapper element.
 */
package com.melnetro.myenel.common.service.requests;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class SetAssociatedAccountsRequest implements IRequestParameters {

  @Element
  public String idConsumptionLocation;
  @Element
  public boolean allowAssociation;
  @Path("Rows")
  @ElementList(entry = "Row", inline = true)
  public List<RemoveAssociatedAccountsListRowRequest> Rows;
  

}
