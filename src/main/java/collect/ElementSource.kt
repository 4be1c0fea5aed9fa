package collect

/** A source of elements that Lists.copyOf snapshots. */
interface ElementSource : Iterable<Any?>
