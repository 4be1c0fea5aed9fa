/*
 * Lets this package refer to messaging.BinaryMessenger as DartBridge.
 */
package dart

typealias DartBridge = messaging.BinaryMessenger
