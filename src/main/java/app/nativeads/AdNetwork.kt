package app.nativeads

/** Source of a native icon's image: an in-house cross-promo product or a Google native ad. */
enum class AdNetwork {
    /**
     * The constants carry no data and are told apart only by identity.
     */
    IN_HOUSE, GOOGLE_NATIVE
}
