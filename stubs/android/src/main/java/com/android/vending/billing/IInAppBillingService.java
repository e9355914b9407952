// Stand-in for the Play Store billing v3 AIDL interface IInAppBillingService (normally generated from the app's .aidl):
// the store knows the asked products but has no price for them, nothing can be bought (billing unavailable) and nothing is owned.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public interface IInAppBillingService extends IInterface {
    int BILLING_RESPONSE_RESULT_OK = 0;
    int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle);

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    int consumePurchase(int apiVersion, String packageName, String purchaseToken);

    abstract class Stub extends Binder implements IInAppBillingService {
        /** A binder that is itself the service (same process) is used as it is; any other answers unpaid. */
        public static IInAppBillingService asInterface(IBinder obj) {
            // A binder from elsewhere gets an in-process answerer here, and so does a null one,
            // whereas generated AIDL code returns a proxy that calls the store for a remote binder
            // and null for null.
            if (obj instanceof IInAppBillingService) return (IInAppBillingService) obj;
            return new Stub() {
                @Override
                public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
                    if (ids != null) for (String id : ids) {
                        try {
                            // Each detail holds only the id and type, without the price, title or
                            // description the store would send.
                            list.add(new JSONObject().put("productId", id).put("type", type).toString());
                        } catch (JSONException e) {
                            throw new IllegalArgumentException(e);
                        }
                    }
                    Bundle details = response(BILLING_RESPONSE_RESULT_OK);
                    details.putStringArrayList("DETAILS_LIST", list);
                    return details;
                }

                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                    return response(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
                }

                @Override
                public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                    Bundle owned = response(BILLING_RESPONSE_RESULT_OK);
                    owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
                    owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                    owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                    return owned;
                }

                @Override
                public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                    return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
                }
            };
        }

        private static Bundle response(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
