package com.melnetro.myenel.common.service

/**
 * Excepție speticiă care incapsulează cod și mesaj de HTTP Status.
 */
class HttpStatusException(val statusCode: Int, override val message: String) : Exception(message)
