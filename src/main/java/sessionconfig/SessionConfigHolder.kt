package sessionconfig

import crashlytics.SessionStore
import java.util.concurrent.atomic.AtomicMarkableReference

/** The user id set for Crashlytics and the store of session files. */
class SessionConfigHolder(
    @JvmField val userIdRef: AtomicMarkableReference<String?>,
    @JvmField val sessionStore: SessionStore,
)
