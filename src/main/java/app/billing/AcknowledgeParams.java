/*
 * Carries the purchase token for an acknowledgement, built through its nested builder. The builder
 * refuses to build without a token, so every built instance holds a non-null token.
 */
package app.billing;

public final class AcknowledgeParams {
    private String purchaseToken;

    AcknowledgeParams() {
    }

    public static AcknowledgeParamsBuilder newBuilder() {
        return new AcknowledgeParamsBuilder();
    }

    /**
     * Package-level setter that lets the builder fill the private field of an instance made
     * through the package-private constructor.
     */
    static void setPurchaseToken(AcknowledgeParams acknowledgeParams, String purchaseToken) {
        acknowledgeParams.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final static class AcknowledgeParamsBuilder {
        private String purchaseToken;

        AcknowledgeParamsBuilder() {
        }

        public AcknowledgeParams build() {
            String purchaseToken = this.purchaseToken;
            // Only null is rejected; any other token is passed on unchanged.
            if (purchaseToken != null) {
                AcknowledgeParams params = new AcknowledgeParams();
                AcknowledgeParams.setPurchaseToken(params, purchaseToken);
                return params;
            }
            throw new IllegalArgumentException("Purchase token must be set");
        }

        public AcknowledgeParamsBuilder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }
    }
}
