/*
 * Each createSocket override asks the delegate for the socket and passes it through enableTls
 * before returning it. TLS 1.2 is therefore set before the caller starts any handshake.
 * Cipher-suite queries go straight to the delegate.
 */
package com.melnetro.myenel.common.utils

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Wraps an SSLSocketFactory so that every socket it creates has TLS 1.2 enabled, also on
 * platforms where it is supported but off by default.
 */
class TlsSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    /**
     * This is the layered form: it wraps the already connected socket s, and with autoClose set,
     * closing the SSL socket also closes s.
     */
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket =
        enableTls(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(host: String?, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket =
        enableTls(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        enableTls(delegate.createSocket(address, port, localAddress, localPort))

    private fun enableTls(socket: Socket): Socket {
        if (socket is SSLSocket) {
            // This replaces the whole enabled list, so TLS 1.2 becomes the only protocol left on.
            // Sockets that are not an SSLSocket come back unchanged.
            socket.enabledProtocols = arrayOf("TLSv1.2")
        }
        return socket
    }
}
