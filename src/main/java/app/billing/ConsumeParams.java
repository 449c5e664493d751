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
     * Static package-private setter, so only the builder sets the token after build has checked
     * it.
     */
    static void setPurchaseToken(ConsumeParams consumeParams, String str) {
        consumeParams.purchaseToken = str;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final static class ConsumeParamsBuilder {
        private String purchaseToken;

        ConsumeParamsBuilder() {
        }

        /**
         * Throws IllegalArgumentException when no token was set, so a built instance never holds
         * null.
         */
        public ConsumeParams build() {
            String str = this.purchaseToken;
            if (str != null) {
                ConsumeParams consumeParams = new ConsumeParams();
                ConsumeParams.setPurchaseToken(consumeParams, str);
                return consumeParams;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public ConsumeParamsBuilder setPurchaseToken(String str) {
            this.purchaseToken = str;
            return this;
        }
    }
}
