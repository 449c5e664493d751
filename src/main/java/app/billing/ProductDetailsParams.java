/*
 * Carries the product type of a product details query. The builder rejects a null type, and the
 * built object copies the type from the builder once, at construction.
 */
package app.billing;

/**
 * Parameters carrying the product type of a query.
 */
public final class ProductDetailsParams {
    private final String productType;

    /**
     * Reads the builder's field at construction, so later builder changes do not reach this
     * instance.
     */
    ProductDetailsParams(ProductDetailsParamsBuilder productDetailsParamsBuilder) {
        this.productType = productDetailsParamsBuilder.productType;
    }

    public static ProductDetailsParamsBuilder newBuilder() {
        return new ProductDetailsParamsBuilder();
    }

    public final String getProductType() {
        return this.productType;
    }

    public static class ProductDetailsParamsBuilder {
        private String productType;

        ProductDetailsParamsBuilder() {
        }

        public ProductDetailsParams build() {
            if (productType != null) {
                return new ProductDetailsParams(this);
            }
            throw new IllegalArgumentException("Product type must be set");
        }

        public ProductDetailsParamsBuilder setProductType(String productType) {
            this.productType = productType;
            return this;
        }
    }
}
