// Stand-in for the transport runtime's upload scheduling (its JobScheduler job and uploader): keeps the requests.
package r3

import common.TransportContext

/** Each context asked to be uploaded, with its attempt number and force flag, in order. */
class UploadSchedulerStub : WorkScheduler {
    @JvmField val scheduled = ArrayList<Triple<TransportContext, Int, Boolean>>()

    override fun schedule(ctx: TransportContext, attempt: Int, force: Boolean) {
        // Only records; no job runs.
        scheduled.add(Triple(ctx, attempt, force))
    }
}
