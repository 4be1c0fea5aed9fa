/*
 * now() returns a new Date set to the current time.
 */
package dates

import java.util.Date

/** Date helpers. */
object Dates {
    @JvmStatic
    fun now(): Date = Date()
}
