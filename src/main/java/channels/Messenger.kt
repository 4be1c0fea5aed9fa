/*
 * Lets channel code refer to the binary messenger type as Messenger.
 */
package channels

typealias Messenger = messaging.BinaryMessenger
