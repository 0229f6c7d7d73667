package formatting

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** This date written with [pattern], e.g. "dd/MM/yyyy". */
fun LocalDate.formatted(pattern: String): String = format(DateTimeFormatter.ofPattern(pattern))
