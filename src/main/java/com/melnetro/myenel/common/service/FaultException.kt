package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AppException

/**
 * Exception care incapsulează un obiect {@link Fault} (eroare returnată de server).
 * The cause is the fault's exception; for an HTTP 401 it is the AppException behind it, which
 * TokenRecoveryFunction and SoapRequests look for.
 */
class FaultException(private val fault: Fault) :
    Exception(fault.message, fault.exception?.let { it.cause as? AppException ?: it })
