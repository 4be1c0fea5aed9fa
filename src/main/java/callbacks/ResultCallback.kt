package callbacks

import java.io.Serializable

/** Receives the result code of a profile install, with extra data for failures. */
interface ResultCallback {
    /**
     * additionalResultData may be null.
     */
    fun reportResult(resultCode: Int, additionalResultData: Serializable?)
}
