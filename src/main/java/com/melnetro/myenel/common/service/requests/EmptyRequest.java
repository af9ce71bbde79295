/*
 * Request body with no fields, for calls that need no parameters.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class EmptyRequest implements IRequestParameters {
    //do nothing
}
