package com.squareup.picasso;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Handles Picasso messages on the given looper; the message codes must match the ones its senders
 * use.
 */
final class MainThreadHandler extends Handler {
    MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A batch of finished hunters, delivered together to cut down on messages.
            case 8: {
                //noinspection unchecked
                List<BitmapHunter> batch = (List<BitmapHunter>) msg.obj;
                for (int i = 0, n = batch.size(); i < n; i++) {
                    BitmapHunter hunter = batch.get(i);
                    hunter.picasso.complete(hunter);
                }
                break;
            }
            // The target was garbage collected, so its request is canceled.
            case 3: {
                Action action = (Action) msg.obj;
                if (action.getPicasso().loggingEnabled) {
                    Utils.log("Main", "canceled", action.request.logId(), "target got garbage collected");
                }
                action.picasso.cancelExistingRequest(action.getTarget());
                break;
            }
            // A batch of paused actions to resume.
            case 13:
                @SuppressWarnings("unchecked") List<Action> batch = (List<Action>) msg.obj;
                for (int i = 0, n = batch.size(); i < n; i++) {
                    Action action = batch.get(i);
                    action.picasso.resumeAction(action);
                }
                break;
            default:
                // Unknown codes throw so that a mismatched sender fails loudly.
                throw new AssertionError("Unknown handler message received: " + msg.what);
        }
    }
}
