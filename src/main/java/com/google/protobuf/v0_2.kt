package com.google.protobuf

/** A protobuf message. */
interface v0_2
