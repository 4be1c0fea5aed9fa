package strings

/** String building helpers. */
object Texts {
    /** a followed by b, "null" for a null b. */
    @JvmStatic
    fun concat(a: String, b: String?): String = a + b

    /** Appends v and suffix to sb and returns its text. */
    @JvmStatic
    fun appendAndBuild(sb: StringBuilder, v: String?, suffix: String): String = sb.append(v).append(suffix).toString()
}
