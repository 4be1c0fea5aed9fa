package rpc

/** Status with which an RPC stream closed. */
class StreamStatus
