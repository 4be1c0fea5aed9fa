/*
 * Gives channels.EventStreamChannel a second name in this package; both name one type.
 */
package messaging

typealias EventChannel = channels.EventStreamChannel
