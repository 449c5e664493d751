/*
 * Holds the purchase token for a consume request. The nested builder copies its token in through
 * the static setter and throws IllegalArgumentException rather than build while the token is null.
 */
package app.billing;

/**
 * Parameters to consume an In-app billing purchase.
 */
public final class ConsumeParams {
    private String purchaseToken;

    ConsumeParams() {
    }

    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder();
    }

    /**
     * Package-level access that lets the builder set the private token on an instance it has just
     * created.
     */
    static void setPurchaseToken(ConsumeParams consumeParams, String purchaseToken) {
        consumeParams.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final static class ConsumeParamsBuilder {
        private String purchaseToken;

        ConsumeParamsBuilder() {
        }

        public ConsumeParams build() {
            String purchaseToken = this.purchaseToken;
            // The token is copied at build time, so a later setPurchaseToken on the builder does
            // not affect params already built.
            if (purchaseToken != null) {
                ConsumeParams consumeParams = new ConsumeParams();
                ConsumeParams.setPurchaseToken(consumeParams, purchaseToken);
                return consumeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public ConsumeParamsBuilder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
