package util

import org.joda.time.LocalDate

/** Date helpers shared by the Java screens and the Kotlin reminder workers. */
object DateEquality {

    /** The weekday names, Monday first: Joda's day of week, 1 to 7, minus one indexes them. */
    @JvmField
    val weekDayTexts: List<String> = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /** Whether the two dates are the same calendar day. */
    fun isSameDay(first: LocalDate, second: LocalDate): Boolean = first == second
}
