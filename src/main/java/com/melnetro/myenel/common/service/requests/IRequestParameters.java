package com.melnetro.myenel.common.service.requests;

/**
 * Marker of the objects that SoapHttpClient serialises into a SOAP request body.
 */
public interface IRequestParameters {
}
