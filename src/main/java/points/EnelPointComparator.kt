package points

import com.melnetro.myenel.common.service.responses.EnelPoint
import java.text.Collator
import java.util.Locale

/**
 * Orders the points by county, then town, then name, in Romanian alphabetical order, so the list
 * groups each county's points under one header.
 */
class EnelPointComparator : Comparator<EnelPoint> {
    private val collator = Collator.getInstance(Locale("ro", "RO"))

    override fun compare(first: EnelPoint, second: EnelPoint): Int {
        var result = collator.compare(first.judet.orEmpty(), second.judet.orEmpty())
        if (result == 0) result = collator.compare(first.oras.orEmpty(), second.oras.orEmpty())
        if (result == 0) result = collator.compare(first.titlu.orEmpty(), second.titlu.orEmpty())
        return result
    }
}
