package search

import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.common.utils.UntypedPredicate
import java.text.Normalizer
import java.util.Locale

/**
 * A search typed by the user, as a filter over the points: a point matches when its name, type,
 * county, town or address holds the query, ignoring case and diacritics.
 */
class SearchQuery(query: String?) : UntypedPredicate {
    private val query = plain(query.orEmpty().trim())

    override fun apply(o: Any?): Boolean {
        val point = o as? EnelPoint ?: return false
        return listOf(point.titlu, point.tip, point.judet, point.oras, point.adresa)
            .any { it != null && plain(it).contains(query) }
    }

    private fun plain(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .lowercase(Locale.ROOT)
}
