package g7

typealias b_2 = functions.Consumer
