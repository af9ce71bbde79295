package com.melnetro.myenel.common.service

import java.text.DateFormat
import java.util.Date
import org.simpleframework.xml.transform.Transform

/**
 * Reads and writes the Date values of SOAP responses with the given format.
 */
class DateFormatAdapter(private val format: DateFormat) : Transform<Date> {
    override fun read(value: String): Date = synchronized(format) { format.parse(value)!! }

    override fun write(value: Date): String = synchronized(format) { format.format(value) }
}
