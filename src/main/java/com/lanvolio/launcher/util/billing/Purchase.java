/*
 * Builds one purchase record from store JSON. The JSON is parsed once in the constructor and kept
 * whole for toString, and its productId becomes the SKU that Inventory keys on.
 */
package com.lanvolio.launcher.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned item as the store describes it (its purchase record in JSON).
 */
public class Purchase {
    private final String mItemType;
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mOriginalJson;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(mOriginalJson);
        // getString throws JSONException when productId is absent, so such a record never becomes
        // a Purchase. optString gives an empty string for a missing payload.
        mSku = o.getString("productId");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson;
    }
}
