package e5

typealias b_2 = encoding.EncodingException
