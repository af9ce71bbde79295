package index.compare

import com.melnetro.myenel.common.service.responses.Consumption
import java.util.Comparator

/**
 * Oldest first: by year, then by month, both compared as numbers ("2" before "11").
 */
class ConsumptionComparator : Comparator<Consumption> {
    override fun compare(c1: Consumption, c2: Consumption): Int {
        val byYear = (c1.year.toIntOrNull() ?: 0).compareTo(c2.year.toIntOrNull() ?: 0)
        if (byYear != 0) {
            return byYear
        }
        return (c1.month.toIntOrNull() ?: 0).compareTo(c2.month.toIntOrNull() ?: 0)
    }
}
