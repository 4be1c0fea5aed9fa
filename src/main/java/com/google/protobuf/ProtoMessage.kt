package com.google.protobuf

/** A protobuf message. */
interface ProtoMessage
