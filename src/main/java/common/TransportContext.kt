package common

typealias TransportContext = l3.k_2
