package scooter

/** A sharing scooter, as scanning its code names it. */
object Scooter {
    /** What scanning a scooter's code tells before it is unlocked; nothing reads it yet. */
    class ScanInfo
}
