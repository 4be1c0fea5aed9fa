package io.flutter.plugin.platform

/** The second platform-view controller; [h] and [I] are its accessibility holder and handler. */
class s_2 : t_2() {
    val h get() = i
    val I: m_2 get() = P
}
