package io.grpc.stub

import com.google.protobuf.v0_2
import rpc.StreamStatus

/** Observer of a response stream. */
interface q_2 {
    fun k(message: v0_2?)
    fun m()
    fun o(status: StreamStatus?)
}
