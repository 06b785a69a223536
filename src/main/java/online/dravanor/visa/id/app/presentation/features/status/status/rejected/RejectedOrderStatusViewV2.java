/*
 * A RelativeLayout card that lists an order's rejection reasons, lets each reason expand and
 * collapse, and shows a retake button only for retake-enabled orders that were rejected by a
 * human. The constructor reads the childDocument attribute and inflates the layout. Outside edit
 * mode it also resolves DomainUtils from Koin and formats the retake label, and in every mode it
 * installs a click handler on the adapter. showState builds items from a RejectedState and
 * attaches the adapter. A click then replaces items with a toggled copy, resubmits it and notifies
 * the weakly held listener, so items is the one list both paths read and write.
 */
package online.dravanor.visa.id.app.presentation.features.status.status.rejected;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Regex;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import extensions.AdapterUtils;

import adapters.RejectedReasonAdapter;

import states.RejectedState;

import databinding.ViewRejectedStatusV2Binding;

import online.dravanor.visa.id.app.presentation.features.status.status.rejected.models.RejectedReasonAdapterModel;
import online.dravanor.visa.id.domain.models.RejectionReason;
import online.dravanor.visa.id.domain.utils.DomainUtils;
import online.dravanor.visa.id.presentation.R;
import online.dravanor.visa.id.utils.DimensionUtils;

import status.RejectedStatusListener;

public final class RejectedOrderStatusViewV2 extends RelativeLayout implements KoinComponent {
    /**
     * A single adapter serves the view's whole life; showState and the click handler both submit
     * to it.
     */
    public final RejectedReasonAdapter adapter = new RejectedReasonAdapter();

    /**
     * Resolved from Koin only outside edit mode; in the layout editor it stays null, and so does
     * binding.
     */
    public DomainUtils remoteConfig;

    public ViewRejectedStatusV2Binding binding;

    /**
     * Starts empty and is replaced as a whole list rather than edited, so the click handler's
     * indexOf works against the list last given to the adapter.
     */
    public List<RejectedReasonAdapterModel> items;

    /**
     * Held weakly so the view does not keep its listener alive. It starts empty, so notifications
     * are dropped until setListener supplies one.
     */
    public WeakReference<RejectedStatusListener> listener = new WeakReference<>(null);

    public boolean childDocument;

    public RejectedOrderStatusViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public RejectedOrderStatusViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.items = CollectionsKt.emptyList();
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        if (attrs != null) {
            // Read only when attrs exist; otherwise childDocument keeps its false default.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RejectedOrderStatusView, defStyleAttr, 0);
            this.childDocument = attributes.getBoolean(R.styleable.RejectedOrderStatusView_childDocument, false);
            attributes.recycle();
        }
        // The editor preview gets the raw layout only: no binding, handler, label formatting or
        // background.
        if (isInEditMode()) {
            inflater.inflate(R.layout.view_rejected_status_v2, this, true);
        } else {
            setRemoteConfig(getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DomainUtils.class), null, null));
            setBinding(ViewRejectedStatusV2Binding.inflate(inflater, this, true));
            getBinding().setHandler(this);
            String retakeLabel = DimensionUtils.getString(context, R.string.verified_photo_retake_photo_btn);
            // the part in parentheses gets non-breaking spaces so it is not wrapped
            Regex match = new Regex("\\((.+)\\)");
            getBinding().btnRetake.setText(match.replace(retakeLabel, ReasonTextFormatter.INSTANCE));
            setBackgroundResource(R.drawable.background_rejected_reasons_v2);
        }
        // toggles the clicked reason between opened and closed
        final class ItemClickHandler extends Lambda implements Function1 {
            public final void onItemClicked(RejectedReasonAdapterModel clickedItem) {
                int pos = RejectedOrderStatusViewV2.this.getItems().indexOf(clickedItem);
                boolean wasOpened = clickedItem.getOpened();
                List<RejectedReasonAdapterModel> currentItems = RejectedOrderStatusViewV2.this.getItems();
                // Presizes to the list's size; 10 is only the fallback for an iterable that is not
                // a collection.
                ArrayList<RejectedReasonAdapterModel> toggledItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentItems, 10));
                for (RejectedReasonAdapterModel rejectedReasonAdapterModel : currentItems) {
                    toggledItems.add(
                            Intrinsics.areEqual(rejectedReasonAdapterModel, clickedItem)
                            ? new RejectedReasonAdapterModel(rejectedReasonAdapterModel.getRejectedReason(), !rejectedReasonAdapterModel.getOpened())
                            : rejectedReasonAdapterModel);
                }
                RejectedOrderStatusViewV2.this.setItems(toggledItems);
                // The variant flag is true only when this is a child document and the remote
                // config enables the child rejection variant. showState passes childDocument
                // alone.
                RejectedOrderStatusViewV2.this.getAdapter().submitItems(
                        RejectedOrderStatusViewV2.this.getItems(),
                        RejectedOrderStatusViewV2.this.getChildDocument()
                                && RejectedOrderStatusViewV2.this.getRemoteConfig().getConfig().getChildRejectionVariant(),
                        false);

                // pos comes from the list before toggling and is -1 if the item is absent. The
                // pre-toggle opened state is sent as the change payload.
                RejectedOrderStatusViewV2.this.getAdapter()
                        .notifyItemChanged(pos, wasOpened);

                RejectedStatusListener listener = RejectedOrderStatusViewV2.this.getListener().get();

                if (listener != null) {
                    // Fires after the adapter already holds the toggled list.
                    listener.onReasonsChanged();
                }
            }

            @Override
            public Object invoke(Object o) {
                onItemClicked((RejectedReasonAdapterModel) o);
                return Unit.INSTANCE;
            }

            public ItemClickHandler() {
                super(1);
            }
        }
        AdapterUtils.setOnItemClickListener(this.adapter, new ItemClickHandler());
    }

    public final void setLoadingState(boolean loading) {}

    public final void showState(RejectedState state) {
        if (state != null) {
            boolean retakeOffered;
            // Both conditions must hold; either one alone hides the button.
            if (state.getOrder().getRetake().booleanValue() && state.getOrder().rejectedByHuman()) {
                retakeOffered = true;
            } else {
                retakeOffered = false;
            }

            if (retakeOffered) {
                getBinding().btnRetake.setVisibility(View.VISIBLE);
            } else {
                getBinding().btnRetake.setVisibility(View.GONE);
            }

            Iterable<RejectionReason> reasons = state.getOrder().getRejectionReasons();
            ArrayList<RejectedReasonAdapterModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reasons, 10));
            int index = 0;
            // Each reason becomes a collapsed model, in source order.
            for (RejectionReason reason : reasons) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                models.add(new RejectedReasonAdapterModel(reason, false));
                index = nextIndex;
            }
            setItems(models);
            this.adapter.submitItems(getItems(), this.childDocument, false);
            // With no item animator, expand and collapse changes redraw without animation.
            getBinding().rvReasons.setItemAnimator(null);
            // The layout manager and adapter are set again on every showState call, so each call
            // reattaches the same adapter instance.
            getBinding().rvReasons.setLayoutManager(new LinearLayoutManager(getContext()));
            getBinding().rvReasons.setAdapter(this.adapter);
        }
    }

    public final void notifyListenerDismiss() {
        RejectedStatusListener listener = this.listener.get();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final RejectedReasonAdapter getAdapter() {
        return this.adapter;
    }

    public final ViewRejectedStatusV2Binding getBinding() {
        return this.binding;
    }

    public final boolean getChildDocument() {
        return this.childDocument;
    }

    public final List<RejectedReasonAdapterModel> getItems() {
        return this.items;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public final WeakReference<RejectedStatusListener> getListener() {
        return this.listener;
    }

    public final DomainUtils getRemoteConfig() {
        return this.remoteConfig;
    }

    public final void setBinding(ViewRejectedStatusV2Binding binding) {
        this.binding = binding;
    }

    public final void setChildDocument(boolean childDocument) {
        this.childDocument = childDocument;
    }

    public final void setItems(List<RejectedReasonAdapterModel> items) {
        this.items = items;
    }

    public final void setListener(WeakReference<RejectedStatusListener> listener) {
        this.listener = listener;
    }

    public final void setRemoteConfig(DomainUtils remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * Bit 2 of mask replaces attrs with null and bit 4 replaces defStyleAttr with 0; marker is
     * ignored. The two-argument constructor passes mask 4, so it keeps attrs and uses style
     * attribute 0.
     */
    public RejectedOrderStatusViewV2(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
