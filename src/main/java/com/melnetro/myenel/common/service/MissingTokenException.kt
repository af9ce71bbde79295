package com.melnetro.myenel.common.service

/**
 * Thrown by SoapHttpClient when an operation that needs authentication is about to be sent and
 * the session holds no access token.
 */
class MissingTokenException : Exception("No access token for an authenticated operation")
