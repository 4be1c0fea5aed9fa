package m0

/** Media metadata. */
class MediaMetadata
