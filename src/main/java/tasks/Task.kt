package tasks

/** The task type under its Play-services name. */
typealias Task = Z3.h_2
