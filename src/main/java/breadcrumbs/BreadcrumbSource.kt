package breadcrumbs

import crash.BreadcrumbHandler

/** A source of breadcrumbs that reports to the handler it is given. */
interface BreadcrumbSource {
    /**
     * Called with the handler this source reports breadcrumbs to.
     */
    fun setReceiver(eventReceiver: BreadcrumbHandler)
}
