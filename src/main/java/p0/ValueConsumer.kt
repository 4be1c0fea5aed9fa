/*
 * Single-method callback receiving one value of any type, null included.
 */
package p0

/** Consumer. */
interface ValueConsumer {
    fun accept(o: Any?)
}
