/*
 * Runs one SOAP operation through SoapHttpClient and turns the reply into a ServiceResult that
 * holds either a typed object or a Fault. execute sends the request, then uses parseFault when the
 * text contains <soap:Fault> and parseBody otherwise. Exceptions from the client also become
 * faults, with the exception stored so SoapRequests can inspect its cause. Both parsers extract
 * the <soap:Body> content with a regex and read it with Persister.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.Fault
import extensions.empty
import extensions.namespaceSeparator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import logging.Logger
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher
import org.simpleframework.xml.Serializer as XmlSerializer
import app.biometric2.ServiceSession

/**
 * Invoker pentru os metoda de serviciu SOAP. Furnizează facilități de procesare a răspunsului SOAP.
 */
class SoapInvoker<T>(
    private val storage: ServiceSession,
    val method: ServiceOperation,
    private val parameters: IRequestParameters,
    private val outputClass: Class<T>
) {
    /**
     * Propietati si metode utilitare.
     */
    companion object Utility {
        /**
         * Va produce exceptia soap fault din continutul specificat.
         */
        private fun parseFault(body: String): Fault {
            // DOTALL lets the match span line breaks, since this text may also come from an
            // exception message.
            val bodyPattern = Pattern.compile(".*<soap:Body>(.*)</soap:Body>.*", Pattern.DOTALL)
            val matcher = bodyPattern.matcher(body)
            if (matcher.matches()) {
                var fault = matcher.group(1) ?: return Fault(Exception())
                // Every "soap" substring and every namespace separator are removed, so the
                // prefixed fault tags become plain names that Persister can map onto Fault.
                fault = fault.replace("soap", String.empty()).replace(String.namespaceSeparator(), String.empty())
                val strategy = RegistryMatcher()
                val serializer: XmlSerializer = Persister(strategy)
                return serializer.read(Fault(), fault.byteInputStream()) as Fault
            }
            // Text without a soap:Body still yields a Fault wrapping an empty Exception, so the
            // caller never gets null here.
            return Fault(Exception())
        }
    }

    /**
     * Parsează body-ul răspunsului și îl transformă în obiect strict tipizat.
     */
    private fun parseBody(body: String): Any? {
        // Void callers, such as SoapRequests.emitResult, get null without any parsing.
        if (outputClass.isAssignableFrom(Void::class.java))
            return null

        val bodyPattern = Pattern.compile(".*<soap:Body>(.*)</soap:Body>.*")
        val matcher = bodyPattern.matcher(body)
        if (matcher.matches()) {
            val content = matcher.group(1) ?: return null
            val countryCode = com.melnetro.myenel.common.utils.AppConfig.countryCode
            val pattern = "yyyy-MM-dd'T'HH:mm:ssZ"
            val locale = Locale("ro", countryCode)
            val format: DateFormat = SimpleDateFormat(pattern, locale)
            // DateFormatAdapter parses Date fields with this format; the Z in the pattern expects
            // a numeric offset such as +0300.
            format.timeZone = TimeZone.getTimeZone("GMT+03:00")

            val strategy = RegistryMatcher()
            strategy.bind(Date::class.java, DateFormatAdapter(format))

            val serializer: XmlSerializer = Persister(strategy)
            // newInstance needs a no-argument constructor on outputClass; Persister fills that
            // instance from the body content.
            return serializer.read(outputClass.newInstance(), content.byteInputStream())
        }

        return null
    }

    /**
     * Execută apelul SOAP și returnează resultatul convertit din XML in POJO.
     */
    fun execute(): ServiceResult<T> {
        val result = ServiceResult<T>()

        try {
            val body = SoapHttpClient(storage, method, parameters).send()
            if (body.contains("<soap:Fault>"))
                result.setFault(parseFault(body))
            else
                result.setData(parseBody(body))
        } catch (ex: Exception) {
            Logger.error(ex)
            // An HttpStatusException carries the response body as its message, so a SOAP fault
            // sent with an error status is still parsed; any other exception becomes Fault(ex).
            val fault: Fault = if ((ex.message ?: "").contains("<soap:Fault>"))
                parseFault(ex.message ?: "")
            else Fault(ex)
            // Storing ex lets FaultException derive its cause; for a 401 that is the AppException
            // set by SoapHttpClient, which starts the token refresh in SoapRequests.
            fault.setException(ex)
            result.setFault(fault)
        }

        return result
    }
}
