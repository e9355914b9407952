// Stand-in for Play Billing: told how a purchase flow ended; here it always ends unpaid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
