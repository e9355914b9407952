// Stand-in for Play Billing: a purchase; none is ever made here, and it is never paid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private int purchaseState = PurchaseState.UNSPECIFIED_STATE;
    private List<String> products = Collections.emptyList();
    private String orderId;
    private String purchaseToken = "";

    /**
     * No purchase can be made here, unlike Play Billing, whose public constructor builds one from
     * the store's JSON and signature.
     */
    private Purchase() {
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
