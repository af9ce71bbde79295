package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.responses.Fault

/**
 * Exception care incapsulează un obiect {@link Fault} (eroare returnată de server).
 */
class FaultException(private val fault: Fault) : Exception(fault.message)
