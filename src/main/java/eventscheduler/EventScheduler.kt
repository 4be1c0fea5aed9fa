package eventscheduler

/** Where a transport runtime hands events for storage and scheduling (the event store). */
interface EventScheduler
