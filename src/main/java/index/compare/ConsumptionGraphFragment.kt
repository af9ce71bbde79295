/*
 * Turns a list of consumptions into a line chart with one line per year and abbreviated month
 * names along the x axis. setConsumptions drives it. It copies and sorts the list, pads the months
 * before the first item with zero-quantity fillers, and builds distinct month labels. It then
 * groups the items by year, with the label count as the cap, and turns up to four years, latest
 * first, into colored data sets. A null list leaves the chart unchanged.
 */
package index.compare

import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.LineChart
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.utils.AppConfig
import com.melnetro.myenel.common.utils.ChartColors
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Legend
import com.github.mikephil.charting.utils.XLabels
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import ro.ppcenergy.myppc.R
import app.binding.ChartBinding as FragmentCompareConsumptionGraphBinding

/**
 * Shows the consumptions as a line chart, one line per year.
 */
class ConsumptionGraphFragment : ConsumptionBaseFragment(R.layout.fragment_compare_consumption_graph) {

    private val binding by viewBinding(FragmentCompareConsumptionGraphBinding::bind)

    /**
     * Returns a map from each year string to that year's items in input order. A year keeps
     * accepting items while its list holds at most limit entries, so with a limit of 12 a year
     * stops at 13 items.
     */
    private fun groupByYear(
        consumtions: List<Consumption>,
        limit: Int
    ): HashMap<String, ArrayList<Consumption>> {
        val groups = HashMap<String, ArrayList<Consumption>>()
        for (c in consumtions) {
            val list = groups[c.year] ?: ArrayList<Consumption>().also {
                groups[c.year] = it
            }
            if (list.size <= limit) {
                list.add(c)
            }
        }
        return groups
    }

    /**
     * Keeps each month name once, in order of first appearance, so months that occur in several
     * years share one label. For January to December of two years, the result has 12 labels.
     */
    private fun buildMonthLabels(consumtions: MutableList<Consumption>): ArrayList<String> {
        val labels = ArrayList<String>(consumtions.size)
        for (c in consumtions) {
            if (labels.contains(formatMonth(c))) {
                continue
            }
            labels.add(formatMonth(c))
        }
        return labels
    }

    /**
     * The x index is the item's position in the list and the y value is its quantity; for example,
     * the third item becomes Entry(quantity, 2).
     */
    private fun buildEntries(consumptions: MutableList<Consumption>): ArrayList<Entry> {
        val ret = ArrayList<Entry>()

        var index = 0
        for (c in consumptions) {
            ret.add(Entry(c.quantity.toFloat(), index))
            index++
        }

        return ret
    }

    private fun formatMonth(c: Consumption): String {
        val calendar = Calendar.getInstance()
        // Day 1 is set first so moving to a shorter month cannot roll over; on the 31st, setting
        // February would otherwise give a date in March.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, c.year.toInt())
        // Month strings are 1-based while Calendar months are 0-based, so "3" becomes
        // Calendar.MARCH.
        calendar.set(Calendar.MONTH, c.month.toInt() - 1)
        // "MMM" gives the abbreviated month name in Romanian, with the country taken from
        // AppConfig.
        val format = SimpleDateFormat("MMM", Locale("ro", AppConfig.countryCode))
        return format.format(calendar.time)
    }

    /**
     * Some months could be missing from the list, so filler Consumption items with a zero
     * quantity are added for the months before the first one.
     */
    private fun padMissingMonths(chartData: ArrayList<Consumption>?) {
        if (chartData == null || chartData.isEmpty()) {
            return
        }

        val firstItem = chartData[0]
        val firstMonth = firstItem.month.toInt()

        // Go from first month to January and fill up missing data.
        for (m in firstMonth - 1 downTo 1) {
            // Each filler is inserted at the front, so counting down keeps the months ascending; a
            // first month of 4 adds 3, 2 and 1, giving 1, 2, 3, 4. Fillers copy the first item's
            // year and unit.
            val c = Consumption()
            c.year = firstItem.year
            c.month = m.toString()
            c.quantity = 0.0
            c.um = firstItem.um

            chartData.add(0, c)
        }
    }

    private fun buildSeries(consumtions: HashMap<String, ArrayList<Consumption>>): ArrayList<LineDataSet> {
        val series = ArrayList<LineDataSet>()
        val years = ArrayList(consumtions.keys)
        // Reversing a case-insensitive comparison puts later year strings first, for example
        // "2023" before "2022".
        Collections.sort(years, DescendingStringComparator())

        var i = 0
        for (year in years) {
            // Every key comes from the map itself, so the lookup always finds a list.
            val entries = buildEntries(consumtions[year]!!)
            val serie = LineDataSet(entries, year)
            series.add(serie)

            // The counter picks the color and stops after four series, so only the first four
            // years in descending order are drawn.
            styleDataSet(serie, ChartColors.getColor(i))
            if (++i == 4) {
                break
            }
        }

        return series
    }

    private fun setupChart(chart: LineChart, lineData: LineData, chartColor: Int) {
        with(chart) {
            setStartAtZero(true)
            setDrawYValues(false)
            setDrawBorder(true)
            setBorderPositions(arrayOf(BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT))
            setDescription("")
            setNoDataTextDescription("You need to provide data for the chart.")
            setDrawVerticalGrid(false)
            setDrawGridBackground(false)
            setGridColor(chartColor)
            setGridWidth(1f)
            setTouchEnabled(false)
            setDragEnabled(true)
            setScaleEnabled(true)
            setPinchZoom(true)
            setDrawLegend(true)
            this.setData(lineData)

            xLabels.apply {
                setPosition(XLabels.XLabelPosition.BOTTOM)
                setAdjustXLabels(false)
            }

            legend.apply {
                setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)
            }

            // Animates the lines along the x axis over 2500 milliseconds.
            animateX(2500)
        }
    }

    /**
     * Styles a given data set with the given color.
     */
    private fun styleDataSet(dataSet: LineDataSet, lineColor: Int) {
        with(dataSet) {
            setLineWidth(1.75f)
            setCircleSize(3f)
            setColor(lineColor)
            setCircleColor(lineColor)
            setHighLightColor(lineColor)
        }
    }

    override fun setConsumptions(list: List<Consumption>?) {
        // A null list returns before the chart is touched, so the previous chart stays.
        if (list == null) {
            return
        }

        // Copied so that sorting and padding never change the caller's list.
        val chartData = ArrayList(list)
        Collections.sort(chartData, ConsumptionComparator())
        padMissingMonths(chartData)

        val xLabels = buildMonthLabels(chartData)
        // The label count caps how many items each year keeps.
        val groups = groupByYear(chartData, xLabels.size)
        val series = buildSeries(groups)

        // The chart pairs each entry's x index with the label at that index.
        val lineData = LineData(xLabels, series)
        val gridColor: Int = resources.getColor(R.color.my_enel_gray)
        setupChart(binding.chart, lineData, gridColor)
    }

    class DescendingStringComparator : Comparator<String> {
        override fun compare(strA: String, strB: String): Int {
            return strA.compareTo(strB, ignoreCase = true) * -1
        }
    }

    companion object
}
