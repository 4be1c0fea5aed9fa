package crash

/** Turns received events into breadcrumbs in the controller's session log. */
class BreadcrumbHandler(@JvmField val controller: CrashController)
