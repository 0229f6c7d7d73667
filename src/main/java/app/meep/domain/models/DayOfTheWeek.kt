package app.meep.domain.models

/**
 * A day in an opening schedule; holidays have their own hours.
 */
enum class DayOfTheWeek {
    Monday,
    Tuesday,
    Wednesday,
    Thursday,
    Friday,
    Saturday,
    Sunday,
    Holidays,
}
