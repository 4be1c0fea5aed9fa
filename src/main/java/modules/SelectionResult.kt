package modules

/** Versions found and the choice: -1 local, 1 remote, 0 none. */
class SelectionResult {
    @JvmField var localVersion = 0
    @JvmField var remoteVersion = 0
    /**
     * Stays 0, choosing nothing, until a policy sets it.
     */
    @JvmField var selection = 0
}
