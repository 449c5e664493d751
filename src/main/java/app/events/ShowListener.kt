package app.events

/** Told when a NativeAdIcon shows an image. */
interface ShowListener {
    /**
     * Takes no arguments; a listener learns only that an image appeared.
     */
    fun onShow()
}
