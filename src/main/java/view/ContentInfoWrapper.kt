package view

import shared.ValueWrapper

/** A built content payload. */
class ContentInfoWrapper(@JvmField val impl: ValueWrapper)
