/*
 * Broadcast receiver that logs one share event to analytics for each broadcast it gets. It reaches
 * the tracker through a ReceiverHelper built lazily on first use.
 */
package online.dravanor.visa.id.app.presentation.features.share.sharereciever;

import helpers.ReceiverHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.koin.core.component.KoinComponent;

import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyKt;

import analytics.AnalyticsTracker;

public final class ShareReciever extends BroadcastReceiver implements KoinComponent {
    /**
     * The helper is created on the first getHelper call, and later calls return that same
     * instance.
     */
    public final Lazy helper = LazyKt.lazy(() -> createHelper());

    public static final ReceiverHelper createHelper() {
        return new ReceiverHelper();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final ReceiverHelper getHelper() {
        return (ReceiverHelper) this.helper.getValue();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Context and intent are ignored, so any intent delivered here counts as a share.
        getHelper().getAnalytics().logEvent(new AnalyticsTracker.AnalyticsCompanion.ShareEvent());
    }
}
