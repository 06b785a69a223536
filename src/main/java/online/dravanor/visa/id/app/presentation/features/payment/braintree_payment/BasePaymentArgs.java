package online.dravanor.visa.id.app.presentation.features.payment.braintree_payment;

import android.os.Parcel;
import android.os.Parcelable;

import runtime.RuntimeChecks;

import online.dravanor.visa.id.domain.models.BuyWithTokenEvent;

/**
 * Parcelable value holding what a token purchase needs: the event, device data and email. All
 * three are checked non-null on construction, so equals, hashCode and toString never see null
 * fields.
 */
public final class BasePaymentArgs implements Parcelable {
    public static final Parcelable.Creator<BasePaymentArgs> CREATOR = new ParcelCreator();

    public final BuyWithTokenEvent event;
    public final String deviceData;
    public final String email;

    public BasePaymentArgs(BuyWithTokenEvent event,
                           String deviceData,
                           String email) {
        RuntimeChecks.checkParameterNotNull(event, "event");
        RuntimeChecks.checkParameterNotNull(deviceData, "deviceData");
        RuntimeChecks.checkParameterNotNull(email, "email");
        this.event = event;
        this.deviceData = deviceData;
        this.email = email;
    }

    public final String getDeviceData() {
        return this.deviceData;
    }

    public final String getEmail() {
        return this.email;
    }

    public final BuyWithTokenEvent getEvent() {
        return this.event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BasePaymentArgs)) {
            return false;
        }
        BasePaymentArgs basePaymentArgs = (BasePaymentArgs) other;
        if (!RuntimeChecks.areEqual(this.event, basePaymentArgs.event)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.deviceData, basePaymentArgs.deviceData)) {
            return false;
        }
        if (!RuntimeChecks.areEqual(this.email, basePaymentArgs.email)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.event.hashCode();
        int result2 = this.deviceData.hashCode();
        // Standard 31-multiplier combination: ((event * 31) + deviceData) * 31 + email, the same
        // order as equals compares fields.
        return this.email.hashCode() + ((result2 + (result * 31)) * 31);
    }

    @Override
    public String toString() {
        BuyWithTokenEvent buyWithTokenEvent = this.event;
        String deviceData = this.deviceData;
        String email = this.email;
        return "BasePaymentArgs(event=" + buyWithTokenEvent + ", deviceData=" + deviceData + ", email=" + email + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        RuntimeChecks.checkParameterNotNull(out, "out");
        // Write order must match the read order in createFromParcel: event, then deviceData, then
        // email.
        out.writeParcelable(this.event, flags);
        out.writeString(this.deviceData);
        out.writeString(this.email);
    }

    public static final class ParcelCreator implements Parcelable.Creator<BasePaymentArgs> {
        @Override
        public final BasePaymentArgs createFromParcel(Parcel parcel) {
            RuntimeChecks.checkParameterNotNull(parcel, "parcel");
            // Arguments are read in write order; a null string from the parcel fails the
            // constructor's non-null checks.
            return new BasePaymentArgs((BuyWithTokenEvent) parcel.readParcelable(BasePaymentArgs.class.getClassLoader()), parcel.readString(), parcel.readString());
        }

        @Override
        public final BasePaymentArgs[] newArray(int i) {
            return new BasePaymentArgs[i];
        }
    }
}
