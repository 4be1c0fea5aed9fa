package crashlytics

import java.io.File

/** Crashlytics files under [root]: one folder per session. */
class FileStore(private val root: File) {
    /** `<root>/sessions/<sessionId>/<name>`, its folder created. */
    fun getSessionFile(sessionId: String?, name: String): File =
        File(File(root, "sessions/$sessionId").apply { mkdirs() }, name)
}
