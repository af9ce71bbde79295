package com.melnetro.myenel.common.service

/**
 * An HTTP status error of the SOAP service: the same exception as [HttpStatusException].
 */
typealias ServiceException = HttpStatusException
