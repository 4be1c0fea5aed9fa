// Stand-in for the transport runtime's upload scheduling (its JobScheduler job and uploader): keeps the requests.
package r3

import l3.k_2

/** Each context asked to be uploaded, with its attempt number and force flag, in order. */
class UploadSchedulerStub : WorkScheduler {
    @JvmField val scheduled = ArrayList<Triple<k_2, Int, Boolean>>()

    override fun a(ctx: k_2, attempt: Int, force: Boolean) {
        scheduled.add(Triple(ctx, attempt, force))
    }
}
