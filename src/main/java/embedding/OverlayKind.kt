package embedding

/** The system bars Dart can show, with their encoded names. */
enum class OverlayKind(val encodedName: String) {
    /**
     * encodedName is the exact string Dart sends for this bar.
     */
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom"),
}
