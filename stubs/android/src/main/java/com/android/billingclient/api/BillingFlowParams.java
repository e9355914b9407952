// Stand-in for Play Billing: what a purchase flow would buy; the flow never takes a payment here.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {

    public static final class ProductDetailsParams {

        public static final class Builder {
            private Builder() {
            }

            /**
             * Ignores its argument, unlike Play Billing, which keeps the product and offer token
             * for the purchase flow.
             */
            public Builder setProductDetails(ProductDetails productDetails) {
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams();
            }
        }

        private ProductDetailsParams() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
