package transport

/** The HTTP/2 client transport; its class name names the frame logger. */
class ClientTransport
