package io.grpc.stub

import com.google.protobuf.ProtoMessage
import rpc.StreamStatus

/** Observer of a response stream. */
interface StreamObserver {
    /**
     * The message and status arguments are nullable.
     */
    fun k(message: ProtoMessage?)
    fun m()
    fun o(status: StreamStatus?)
}
