/*
 * Wraps the static InAppBillingService calls in one object that must be used in order: startSetup
 * has to succeed before queryInventoryAsync or launchPurchaseFlow, and dispose ends all use. The
 * synchronized flagStartAsync/flagEndAsync pair lets one query or purchase run at a time; a second
 * call throws IabAsyncInProgressException until the first has ended. A query posts its work to the
 * main looper, reads the owned items page by page into an Inventory and hands it to its listener.
 * A purchase stores its request code and listener until handleActivityResult receives the store
 * screen's result. Each outcome travels as an IabResult that holds a store code or a negative
 * helper code.
 */
package com.lanvolio.launcher.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing (store API version 3) for one-time items: setup, the query of owned items and the
 * purchase flow. Only one asynchronous operation runs at a time; results reach the listeners on
 * the main thread.
 */
public class BillingHelper {

    /**
     * The log tag for every Log call in this class.
     */
    private static final String TAG = "InAppPurchase";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Store response codes run from 0 upwards, and getResponseDesc names 0..8. The helper's own
     * codes are negative, so both kinds share one int and getResponseDesc can tell them apart by
     * sign.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

    private final Context mContext;
    /**
     * Setup and query results are posted here, so their listeners run on the main thread whichever
     * thread made the call. Purchase results are not posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * These two flags are volatile because the posted runnables read them on the main thread, and
     * dispose may change them from another thread.
     */
    private volatile boolean mSetupDone = false;
    private volatile boolean mDisposed = false;
    /**
     * Both fields are changed only in the synchronized flagStartAsync and flagEndAsync.
     * mAsyncOperation names the running operation for the exception message and is empty when none
     * runs.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";
    /**
     * Request code of the purchase whose result is awaited, or -1 when none is. It is set and
     * cleared together with mPurchaseListener.
     */
    private int mRequestCode = -1;
    private PurchaseListener mPurchaseListener;

    public interface IabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Thrown when an asynchronous operation is asked for while another one runs.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public BillingHelper(Context context, String base64PublicKey) {
        mContext = context.getApplicationContext();
    }

    /**
     * Checks that the store supports in-app billing; the listener gets the result.
     */
    public void startSetup(final IabSetupFinishedListener listener) {
        checkNotDisposed();
        // Setup runs at most once per helper. A second call after a successful setup throws. A
        // failed setup leaves mSetupDone false, so startSetup can be called again.
        if (mSetupDone) throw new IllegalStateException("IAB helper is already set up.");
        int response = InAppBillingService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
        final IabResult result;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            mSetupDone = true;
            result = new IabResult(response, "Setup successful.");
        } else {
            result = new IabResult(response, "Error checking for billing v3 support.");
        }
        // The result is worked out now but delivered later on the main looper, so the listener
        // never runs inside startSetup. A dispose in between drops the result.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDisposed && listener != null) listener.onIabSetupFinished(result);
            }
        });
    }

    /**
     * Asks the store for the owned items; the listener gets them as an Inventory.
     */
    public void queryInventoryAsync(final InventoryListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        // The flag is taken before the work is posted. A second query or purchase asked for before
        // this runnable runs is therefore refused.
        flagStartAsync("refresh inventory");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                int response = queryPurchases(inventory);
                IabResult result = response == BILLING_RESPONSE_RESULT_OK
                        ? new IabResult(response, "Inventory refresh successful.")
                        : new IabResult(response, "Error refreshing inventory (querying owned items).");
                // The flag is cleared before the listener is called, so the listener can start
                // another query or a purchase straight away.
                flagEndAsync();
                // On failure the listener still gets the Inventory, holding whatever records were
                // added before the error.
                if (!mDisposed && listener != null) listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    /**
     * Reads the owned items in pages. Each getPurchases call returns a bundle whose continuation
     * token, when not empty, is passed to the next call. Example: the first page carries token
     * "a", so the second call passes "a"; the second page has no token, so the loop ends. The
     * method returns the first non-OK code, IABHELPER_BAD_RESPONSE for a missing list or a record
     * that cannot be parsed, or OK after the last page.
     */
    private int queryPurchases(Inventory inventory) {
        String continueToken = null;
        do {
            Bundle ownedItems = InAppBillingService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            // A bundle with no response code counts as OK; see getResponseCodeFromBundle.
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(InAppBillingService.RESPONSE_INAPP_PURCHASE_DATA_LIST);
            if (purchaseDataList == null) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (String purchaseData : purchaseDataList) {
                try {
                    // Inventory keys its records by SKU, so a later record with the same SKU
                    // replaces an earlier one.
                    inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseData));
                } catch (JSONException e) {
                    Log.e(TAG, "Bad purchase data: " + purchaseData, e);
                    return IABHELPER_BAD_RESPONSE;
                }
            }
            continueToken = ownedItems.getString(InAppBillingService.INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Starts the purchase of sku. When the store gives no buy intent the listener gets the failure
     * at once; otherwise the store's screen runs and handleActivityResult gets its result.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // The flag is taken before the store is asked. Every exit below that launches nothing
        // releases it again, at the failed response and in the catch.
        flagStartAsync("launchPurchaseFlow");
        Bundle buyIntentBundle = InAppBillingService.getBuyIntent(mContext, API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = getResponseCodeFromBundle(buyIntentBundle);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            Log.e(TAG, "Unable to buy item, Error response: " + getResponseDesc(response));
            flagEndAsync();
            // This failure reaches the listener at once, on the caller's thread, rather than being
            // posted.
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
        // These are stored only once a buy intent exists, so handleActivityResult can never match
        // a purchase that was not launched.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        try {
            // The flag stays set while the store screen is open. Only handleActivityResult, or the
            // catch below, clears it, so no query can start during a purchase.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            mRequestCode = -1;
            mPurchaseListener = null;
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Hands the result of the store's purchase screen to the purchase listener. Returns false when
     * the request code is not the one of the running purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A foreign request code returns false and changes nothing, so the caller can pass every
        // activity result here and handle the rest itself. After dispose this also returns false,
        // leaving the flag as it is.
        if (requestCode != mRequestCode || mDisposed) return false;
        // The request code, the flag and the listener are cleared before the listener runs. A
        // repeated result with the same code is then refused, and the listener may start a new
        // operation.
        mRequestCode = -1;
        flagEndAsync();
        PurchaseListener listener = mPurchaseListener;
        mPurchaseListener = null;
        IabResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else {
            // getExtras may give null, and getResponseCodeFromBundle reads a null bundle as OK.
            int responseCode = getResponseCodeFromBundle(data.getExtras());
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
            // The cases are: RESULT_OK with code 0 parses the purchase; RESULT_OK with any other
            // code passes that store code on; RESULT_CANCELED gives -1005; any other result code
            // gives -1006.
            if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
                // Both extras must be present; of the two, only purchaseData is parsed.
                if (purchaseData == null || dataSignature == null) {
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "IAB returned null purchaseData or dataSignature");
                } else {
                    try {
                        purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData);
                        result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                    } catch (JSONException e) {
                        result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new IabResult(responseCode, "Problem purchasing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            } else {
                result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        // purchase is non-null only on the success path.
        if (listener != null) listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Ends the helper; results still pending are dropped.
     */
    public void dispose() {
        // After this, every public method except handleActivityResult and dispose throws through
        // checkNotDisposed, and handleActivityResult returns false. mRequestCode and the async
        // flag are left unchanged.
        mSetupDone = false;
        mDisposed = true;
        mPurchaseListener = null;
    }

    /**
     * A missing bundle and a missing code both read as OK. Integer and Long values are accepted;
     * for example, a Long 7 gives 7. A value of any other type throws RuntimeException.
     */
    private static int getResponseCodeFromBundle(Bundle b) {
        Object o = b == null ? null : b.get(InAppBillingService.RESPONSE_CODE);
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    /**
     * Text for a store response code (0..8) or a helper error code.
     */
    static String getResponseDesc(int code) {
        // The array is indexed by code, so 7 gives "7:Item Already Owned". Codes 9 and up and all
        // negatives fall through to the switch: -1005 gives "-1005:User cancelled" and 42 gives
        // "42:Unknown error".
        String[] iabMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        if (code >= 0 && code < iabMsgs.length) return iabMsgs[code];
        switch (code) {
            case IABHELPER_BAD_RESPONSE: return code + ":Bad response received";
            case IABHELPER_SEND_INTENT_FAILED: return code + ":Send intent failed";
            case IABHELPER_USER_CANCELLED: return code + ":User cancelled";
            case IABHELPER_UNKNOWN_PURCHASE_RESPONSE: return code + ":Unknown purchase response";
            default: return code + ":Unknown error";
        }
    }

    private void checkNotDisposed() {
        if (mDisposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
    }

    /**
     * synchronized, so the check and the set happen as one step even when two threads start
     * operations together.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }
}
