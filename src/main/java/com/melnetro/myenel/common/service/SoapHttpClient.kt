/*
 * Builds a SOAP 1.1 envelope for one ServiceOperation, posts it over HTTPS and returns the raw
 * response text, or throws based on the HTTP status. send drives the whole call: it configures the
 * connection, then calls buildEnvelope. That joins selectHeader (token header or uuid-only header)
 * with buildBody, whose request element comes from serializeRequest. send then reads the reply
 * through ResponseReaders. StringOutputStream collects the Persister output so serializeRequest
 * can strip the serializer's own root tags. The endpoint and hostname verifier are shared through
 * the companion, while each instance holds the session, operation and request for its call.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.utils.AppException
import com.melnetro.myenel.common.utils.TlsSocketFactory
import com.melnetro.myenel.config.ServiceConfig
import extensions.empty
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import logging.Logger
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.Serializer as XmlSerializer
import app.biometric2.ServiceSession
import xmlformat.XmlFormatter

/**
 * Clientul HTTP care execută requestul SOAP:
 * - construiește request-ul SOAP
 * - validează storage-ul și codul de status și returnează body-ul răspunsului
 */
class SoapHttpClient(
    private val storage: ServiceSession,
    private val method: ServiceOperation,
    private val requestObject: IRequestParameters
) {
    companion object {
        // The endpoint is a setting (ServiceConfig.url), by default https://api.example/rfc.
        private val url: String get() = ServiceConfig.url
        /**
         * The platform default verifier, read once when the companion loads and set on every
         * connection.
         */
        private val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }

    /**
     * Reads the access token from the session's stored user token; a missing user token or an
     * empty string both end in MissingTokenException, raised while the envelope is built and
     * before anything is written to the connection.
     */
    private fun buildAuthHeader(): String {
        val token = storage.userToken?.`realmGet$access_token`()
        if (token.isNullOrEmpty()) {
            throw MissingTokenException()
        }
        return "<SOAP-ENV:Header><ns1:applicationUuid>${ServiceConfig.applicationUuid}</ns1:applicationUuid>" +
            "<ns1:userAuthentication>${token}</ns1:userAuthentication></SOAP-ENV:Header>"
    }

    private fun buildBasicHeader(): String {
        return "<SOAP-ENV:Header><ns1:applicationUuid>${ServiceConfig.applicationUuid}</ns1:applicationUuid></SOAP-ENV:Header>"
    }

    private fun buildBody(): String {
        val requestXml = buildRequestElement()
        return "<SOAP-ENV:Body>${requestXml}</SOAP-ENV:Body>"
    }

    /**
     * The token header is used only when the operation requires authentication and
     * AppConfig.isEnabled is true; otherwise the header carries just applicationUuid and no token
     * is needed.
     */
    private fun selectHeader(): String {
        val useAuth = method.requiresAuthentication() && com.melnetro.myenel.common.utils.AppConfig.isEnabled
        return if (useAuth) buildAuthHeader() else buildBasicHeader()
    }

    /**
     * Wraps the serialized fields in an ns1-prefixed element named after the operation, e.g.
     * methodName GetToken gives <ns1:GetTokenRequest>...</ns1:GetTokenRequest>.
     */
    private fun buildRequestElement(): String {
        val requestName = "ns1:${method.methodName}Request"
        val body = serializeRequest()
        return "<$requestName>$body</$requestName>"
    }

    private fun serializeRequest(): String {
        // EmptyRequest yields an empty element. For other requests Persister writes the object
        // under its own root element, whose plain tags are removed below so only the child
        // elements end up inside the ns1 element from buildRequestElement.
        val modelXml = if (requestObject is EmptyRequest) {
            String.empty()
        } else {
            val serializer: XmlSerializer = Persister()
            val output = StringOutputStream()
            serializer.write(requestObject, output)

            // The tags to strip are methodName with a lowercased first letter plus Request, e.g.
            // GetToken gives <getTokenRequest> and </getTokenRequest>; replace removes every
            // occurrence of each.
            val operationName = lowerFirst(method.methodName)
            val startTag = "<${operationName}Request>"
            val endTag = "</${operationName}Request>"

            output.toString()
                .replace(endTag, "")
                .replace(startTag, String.empty())
        }

        // Elimină spațiile albe de la început și de la sfârșit
        var start = 0
        // Trims characters at or below ' ' from both ends, as String.trim does: start moves right
        // to the first non-blank character, then end moves left. For "  <a/>\n" (length 7) start
        // stops at 2 and end moves from 6 to 5, giving "<a/>". An empty or all-blank string ends
        // with start past end and yields an empty string.
        var end = modelXml.length - 1
        var startPrepared = false

        while (start <= end) {
            val trimChar = if (startPrepared) end else start
            val isWhitespace = modelXml[trimChar] <= ' '
            if (!startPrepared) {
                if (!isWhitespace) {
                    startPrepared = true
                } else {
                    start++
                }
            } else {
                if (!isWhitespace) break
                end--
            }
        }

        return modelXml.subSequence(start, end + 1).toString()
    }

    private fun lowerFirst(name: String): String {
        return name.substring(0, 1).lowercase(Locale.getDefault()) + name.substring(1)
    }

    /**
     * The parts are joined with no whitespace, and the ns1 prefix declared here is the one the
     * header and request builders use. selectHeader runs before buildBody, so a missing token
     * fails before the request is serialized.
     */
    private fun buildEnvelope(): String {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns1=\"urn:cros:document:types:myenel\">" +
            "${selectHeader()}" +
            "${buildBody()}" +
            "</SOAP-ENV:Envelope>"
    }

    // Ascunde credențialele din XML înainte de a fi scrise în log
    private fun maskCredentials(xml: String): String {
        // Non-greedy with DOT_MATCHES_ALL, so each userAuthentication element, with or without the
        // ns1 prefix and even across lines, keeps its tags while its content becomes ***.
        return xml.replace(
            Regex("(<(?:ns1:)?userAuthentication>).*?(</(?:ns1:)?userAuthentication>)", RegexOption.DOT_MATCHES_ALL),
            "\$1***\$2"
        )
    }

    /**
     * The 401 body is logged as received, without XmlFormatter.
     */
    private fun logUnauthorized(body: String, statusCode: Int) {
        Logger.debug("Response: HTTP Status-Code: %s\n%s", statusCode, body)
        Logger.debug("End Request: %s", method.methodName)
    }

    private fun logResponse(body: String, statusCode: Int) {
        Logger.debug("Response: HTTP Status-Code: %s\n%s", statusCode, XmlFormatter().format(body))
        Logger.debug("End Request: %s", method.methodName)
    }

    private fun logError(body: String, statusCode: Int) {
        // An empty error body is logged as XML empty. instead of being formatted.
        val formatted = if (body.isEmpty()) "XML empty." else XmlFormatter().format(body)
        Logger.debug("Response: HTTP Status-Code: %s\n%s", statusCode, formatted)
        Logger.debug("End Request: %s", method.methodName)
    }

    @Throws(Exception::class)
    fun send(): String {
        val responseReaders = ResponseReaders
        responseReaders.initialize()

        val connection = URL(url).openConnection() as HttpsURLConnection
        // A TLSv1.2 context initialised with null key and trust managers, so the platform defaults
        // apply; its socket factory is wrapped in TlsSocketFactory before use.
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(null, null, SecureRandom())
        connection.sslSocketFactory = TlsSocketFactory(sslContext.socketFactory)
        connection.hostnameVerifier = hostnameVerifier
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
        connection.setRequestProperty("SOAPAction", "\"${method.methodName}\"")
        // The connect and read limits are 90000 ms each, i.e. 90 seconds.
        connection.connectTimeout = 90000
        connection.readTimeout = 90000
        connection.useCaches = true
        connection.doInput = true
        connection.doOutput = true

        // TID is a fresh random UUID for each send; SID, TOUCHPOINT, SOURCE_CHANNEL and CLIENT_IP
        // come from AppConfig.
        connection.setRequestProperty("TID", UUID.randomUUID().toString())
        connection.setRequestProperty("SID", com.melnetro.myenel.common.utils.AppConfig.instanceId)
        connection.setRequestProperty("TOUCHPOINT", com.melnetro.myenel.common.utils.AppConfig.appType)
        connection.setRequestProperty("SOURCE_CHANNEL", com.melnetro.myenel.common.utils.AppConfig.clientId)
        connection.setRequestProperty("CLIENT_IP", com.melnetro.myenel.common.utils.AppConfig.ipAddress)
        // ENEL_ID is sent only when a user token exists and its enelid is neither null nor empty.
        if (storage.userToken != null) {
            val enelId = storage.userToken!!.`realmGet$enelid`()
            if (!enelId.isNullOrEmpty()) {
                connection.setRequestProperty("ENEL_ID", enelId)
            }
        }

        // Only the masked copy from maskCredentials is logged; the unmasked content is what gets
        // written to the connection.
        val content = buildEnvelope()
        Logger.debug("Start Request: $url: %s", method.methodName)
        Logger.debug("Content: \n%s", XmlFormatter().format(maskCredentials(content)))
        val print = DataOutputStream(connection.outputStream)
        print.writeBytes(content)
        print.flush()
        print.close()

        var bodyText = String.empty()
        // For error statuses the input stream throws. The error stream is read then, so a SOAP
        // fault sent with an error status (500) reaches SoapInvoker with its body.
        try {
            bodyText = ResponseReaders.readBody(connection)
        } catch (e: Exception) {
            run {
                try {
                    // If reading the error stream fails too, bodyText stays empty and only the
                    // status code decides the outcome.
                    bodyText = ResponseReaders.readErrorBody(connection)
                } catch (e1: Exception) {
                }
            }
        }

        // 200 returns the body and 401 throws HttpStatusException (a ServiceException) whose cause
        // is AppException. Any other code throws HttpStatusException whose message is the body,
        // possibly empty.
        val status = connection.responseCode
        when (status) {
            HttpURLConnection.HTTP_OK -> {
                logResponse(bodyText, status)
                return bodyText
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                logUnauthorized(bodyText, status)
                // The AppException cause marks a 401: SoapInvoker keeps this exception in its
                // Fault, and FaultException then exposes the AppException for token recovery.
                throw HttpStatusException(status, bodyText).apply { initCause(AppException()) }
            }
            else -> {
                logError(bodyText, status)
                // The message is the raw body, which SoapInvoker.execute searches for
                // <soap:Fault>.
                throw HttpStatusException(status, bodyText)
            }
        }
    }

    /**
     * O simpla implementare de OutputStream care scrie intr-un String.
     */
    internal class StringOutputStream : OutputStream() {
        /**
         * Each written byte is appended as the char with that code, one char per byte.
         */
        private val str = StringBuilder()

        override fun toString(): String {
            return str.toString()
        }

        override fun write(b: Int) {
            str.append(b.toChar())
        }
    }

    /**
     * Utilitate pentru citirea body-ului unui răspuns.
     */
    internal class ResponseReaders {
        companion object {
            @Throws(IOException::class)
            fun readBody(connection: HttpURLConnection): String {
                // Each call creates a new ResponseReaders, which keeps no state between calls.
                return ResponseReaders().readInputStream(connection)
            }

            @Throws(IOException::class)
            fun readErrorBody(connection: HttpURLConnection): String {
                return ResponseReaders().readErrorStream(connection)
            }

            fun initialize() {
                ResponseReaders().noop()
            }
        }

        @Throws(IOException::class)
        private fun readInputStream(connection: HttpURLConnection): String {
            // Lines are appended without their terminators, so the returned body is a single line;
            // SoapInvoker.parseBody matches it with a pattern that has no DOTALL.
            val body = StringBuilder()
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            var row: String?
            while (reader.readLine().also { row = it } != null) {
                body.append(row)
            }
            return body.toString()
        }

        @Throws(IOException::class)
        private fun readErrorStream(connection: HttpURLConnection): String {
            val body = StringBuilder()
            // errorStream is null when the server sent no error body; the exception that follows
            // is caught in send.
            val reader = BufferedReader(InputStreamReader(connection.errorStream))
            var row: String?
            while (reader.readLine().also { row = it } != null) {
                body.append(row)
            }
            return body.toString()
        }

        private fun noop() { }
    }
}
