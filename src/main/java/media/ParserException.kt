package media

import java.io.IOException

/** A document that could not be parsed; contentIsMalformed marks bad content rather than bad I/O. */
class ParserException(message: String?, cause: Throwable?, @JvmField val contentIsMalformed: Boolean) :
    IOException(message, cause) {
    companion object {
        /**
         * Sets contentIsMalformed, marking bad content rather than failed I/O.
         */
        @JvmStatic
        fun malformed(message: String?, cause: Throwable?) = ParserException(message, cause, true)
    }
}
