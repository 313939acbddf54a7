/*
 * Runs the controller's event store and uploader calls on the given looper's thread, chosen by the
 * message's what code, so they execute one at a time. Bundle data carries variable names, ids and
 * values, while obj carries a Pair or a String. Each helper logs its own exceptions as warnings,
 * and handleMessage logs anything else as an error, so a failing message does not reach the
 * looper.
 */
package cn.evrorio.analysis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

public class EventMessageHandler extends Handler {
    final AnalysisController owner;

    public EventMessageHandler(AnalysisController controller, Looper looper) {
        super(looper);
        this.owner = controller;
    }

    /**
     * Steps run in order: refresh state, refresh remote config only when SdkUtils reports the
     * context available, flush the store, then send pending uploads. An exception at any step
     * skips the steps after it.
     */
    private void handleFlush() {
        try {
            AnalysisController.refreshState();
            if (SdkUtils.isAvailable(this.owner.context)) {
                this.owner.remoteConfig.refresh();
            }
            this.owner.eventStore.flush();
            this.owner.uploader.sendPending();
        } catch (Exception e) {
            ErrorLogger.logWarning(e);
        }
    }

    private void handleSetVariant(Bundle bundle) {
        try {
            String string = bundle.getString("variable");
            String string2 = bundle.getString("variantId");
            String string3 = bundle.getString("expId");
            // Bundle.getDouble returns 0.0 for a missing key, so an absent value is tracked as
            // zero.
            double d = bundle.getDouble("value");
            this.owner.eventStore.trackVariantValue(string, d, string2, string3);
        } catch (Exception e) {
            ErrorLogger.logWarning(e);
        }
    }

    private void handleSetValue(Bundle bundle) {
        try {
            String string = bundle.getString("variable");
            double d = bundle.getDouble("value");
            this.owner.eventStore.trackValue(string, d);
        } catch (Exception e) {
            ErrorLogger.logWarning(e);
        }
    }

    @Override
    public void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 0:
                    handleFlush();
                    return;
                case 1:
                    handleSetValue(message.getData());
                    return;
                case 2:
                    this.owner.eventStore.flush();
                    return;
                case 3:
                    handleSetVariant(message.getData());
                    return;
                case 4:
                    // These casts expect a Pair for code 4 and a String for code 5; any other type
                    // throws ClassCastException, which the catch below logs.
                    this.owner.eventStore.record((Pair) message.obj);
                    return;
                case 5:
                    this.owner.uploader.send((String) message.obj);
                    return;
                case 6:
                    this.owner.eventStore.reset();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
