/*
 * Parses "yyyy-MM-dd" date strings, reformats them as "dd.MM.yyyy", and unescapes HTML entities
 * with jsoup. Bad input never throws out of these methods. It yields null, the placeholder
 * "00.00.0000", or an empty string.
 */
package app.base

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jsoup.parser.Parser

object DateUtils {

    fun parseDate(dateStr: String?): Date? {
        if (dateStr == null) return null
        return try {
            // A new formatter is built per call, so no SimpleDateFormat instance is shared between
            // threads; an unparsable string is caught and gives null.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
        } catch (e: Exception) {
            null
        }
    }

    fun formatDate(dateStr: String?): String {
        if (dateStr == null) return "00.00.0000"
        return try {
            val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val date = parseDate(dateStr)
            // For example "2023-05-07" parses and formats to "07.05.2023"; a null from parseDate
            // falls back to the zero placeholder.
            date?.let { outputFormat.format(it) } ?: "00.00.0000"
        } catch (e: Exception) {
            "00.00.0000"
        }
    }

    fun unescapeHtml(text: String?): String {
        if (text == null) return ""
        return try {
            // The false flag unescapes as body text rather than as an attribute value.
            Parser.unescapeEntities(text, false)
        } catch (e: Exception) {
            ""
        }
    }
}
