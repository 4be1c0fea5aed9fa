package datasource

import java.io.FilterInputStream
import java.io.InputStream

/** Streams the bytes of an opened data source. */
class SourceInputStream(source: InputStream) : FilterInputStream(source)
