package com.lanvolio.launcher.util.billing;

/**
 * The outcome of a billing operation: the store's (or the helper's) response code and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A blank message is replaced by the code's text. Otherwise that text is appended, e.g.
        // "User canceled. (response: -1005:User cancelled)".
        if (message == null || message.trim().length() == 0) {
            mMessage = BillingHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }

    /**
     * Only code 0 counts as success; a user cancel is a failure.
     */
    public boolean isSuccess() {
        return mResponse == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
