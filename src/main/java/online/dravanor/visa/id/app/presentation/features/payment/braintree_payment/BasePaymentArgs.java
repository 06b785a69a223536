/*
 * Carries a token purchase request between Android components as a Parcelable value made of an
 * event, a client token string and an amount string. Construction rejects nulls, and equality and
 * hashing both cover all three fields. writeToParcel and ParcelCreator.createFromParcel form a
 * matched pair whose field order must stay in step.
 */
package online.dravanor.visa.id.app.presentation.features.payment.braintree_payment;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.domain.models.BuyWithTokenEvent;

/**
 * Parcelable value holding what a token purchase needs: the event, client token and amount. All
 * three are checked non-null on construction, so equals, hashCode and toString never see null
 * fields.
 */
public final class BasePaymentArgs implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * parcel, and it points to ParcelCreator.
     */
    public static final Parcelable.Creator<BasePaymentArgs> CREATOR = new ParcelCreator();

    public final BuyWithTokenEvent event;
    public final String clientToken;
    public final String amount;

    /**
     * Each check throws before any field is assigned, so no partly built object escapes. An empty
     * string passes; only null is refused.
     */
    public BasePaymentArgs(BuyWithTokenEvent event,
                           String clientToken,
                           String amount) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(clientToken, "clientToken");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.event = event;
        this.clientToken = clientToken;
        this.amount = amount;
    }

    public final String getClientToken() {
        return this.clientToken;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final BuyWithTokenEvent getEvent() {
        return this.event;
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares no special contents such as file descriptors in the written
        // data.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof BasePaymentArgs)) {
            return false;
        }
        BasePaymentArgs basePaymentArgs = (BasePaymentArgs) other;
        // Intrinsics.areEqual is an equals that tolerates null. Fields are compared in declaration
        // order, and the first mismatch ends the method.
        if (!Intrinsics.areEqual(this.event, basePaymentArgs.event)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientToken, basePaymentArgs.clientToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, basePaymentArgs.amount)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int eventHash = this.event.hashCode();
        int clientTokenHash = this.clientToken.hashCode();
        // Standard 31-multiplier combination: ((event * 31) + clientToken) * 31 + amount, the same
        // order as equals compares fields.
        return this.amount.hashCode() + ((clientTokenHash + (eventHash * 31)) * 31);
    }

    @Override
    public String toString() {
        return "BasePaymentArgs(event=" + this.event + ", clientToken=" + this.clientToken + ", amount=" + this.amount + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Write order must match the read order in createFromParcel: event, then clientToken, then
        // amount.
        out.writeParcelable(this.event, flags);
        out.writeString(this.clientToken);
        out.writeString(this.amount);
    }

    public static final class ParcelCreator implements Parcelable.Creator<BasePaymentArgs> {
        @Override
        public final BasePaymentArgs createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in write order and goes through the public constructor, so its non-null checks
            // apply to parceled data too. A null string read here makes the constructor throw. The
            // event is loaded with this class's class loader.
            return new BasePaymentArgs(parcel.readParcelable(BasePaymentArgs.class.getClassLoader()), parcel.readString(), parcel.readString());
        }

        @Override
        public final BasePaymentArgs[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed array reads.
            return new BasePaymentArgs[size];
        }
    }
}
