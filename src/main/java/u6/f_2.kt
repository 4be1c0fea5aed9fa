package u6

typealias f_2 = messaging.BinaryMessenger
