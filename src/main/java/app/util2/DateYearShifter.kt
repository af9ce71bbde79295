/*
 * Makes calendars with the given factory and shifts one in place by whole years, returning its
 * date.
 */
package app.util2

import java.util.Calendar
import java.util.Date

class DateYearShifter(
    private val calendarFactory: () -> Calendar,
) {

    fun newCalendar(): Calendar = calendarFactory()

    fun addYears(
        calendar: Calendar,
        years: Int,
    ): Date {
        calendar.add(Calendar.YEAR, years)
        return calendar.time
    }
}
