package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service (version 3) that the app's util.billing code
 * talks to; the store itself is not rebuilt. It answers unpaid: billing is supported, nothing is
 * owned, and a purchase never completes (the store has no item to sell, so no buy intent is
 * given; the store tells the user so). Only a test's own call to setOwned marks an item owned,
 * as bought with the developer payload the test gives; getPurchases then lists it. reset()
 * forgets every owned item.
 */
public class InAppBillingService {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String ITEM_UNAVAILABLE_MESSAGE = "This item is not available for purchase.";

    private static final Map<String, String> owned = new LinkedHashMap<>();

    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * The items owned, as purchase records (JSON) with empty signatures, all in one page.
     */
    public static synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, String> item : owned.entrySet()) {
            String sku = item.getKey();
            skus.add(sku);
            data.add("{\"orderId\":\"standin." + sku + "\",\"packageName\":\"" + packageName
                    + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":0,\"purchaseState\":0,"
                    + "\"developerPayload\":" + JSONObject.quote(item.getValue())
                    + ",\"purchaseToken\":\"standin." + sku + "\"}");
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList(RESPONSE_INAPP_ITEM_LIST, skus);
        bundle.putStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST, data);
        bundle.putStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST, signatures);
        return bundle;
    }

    /**
     * Never gives a buy intent: an owned item answers "already owned", any other "unavailable",
     * which the store tells the user (as its own purchase screen would).
     */
    public static synchronized Bundle getBuyIntent(Context context, int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.containsKey(sku)) {
            bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED);
        } else {
            bundle.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
            Toast.makeText(context, ITEM_UNAVAILABLE_MESSAGE, Toast.LENGTH_LONG).show();
        }
        return bundle;
    }

    /**
     * For tests only: marks the item owned in this stand-in store, bought with that developer
     * payload.
     */
    public static synchronized void setOwned(String sku, String developerPayload) {
        owned.put(sku, developerPayload == null ? "" : developerPayload);
    }

    /**
     * For tests only: no item is owned any more.
     */
    public static synchronized void reset() {
        owned.clear();
    }
}
