/*
 * Holds two nullable error texts, a plain message and a localized one, as a Parcelable value that
 * can pass between Android components. Each field has two getters that return the same value.
 * Equality and hashing use both fields, and the parcel write and read both handle message before
 * localizedMessage.
 */
package online.dravanor.visa.id.app.presentation.features.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentException implements Parcelable {
    public static final Parcelable.Creator<PaymentException> CREATOR = new ParcelCreator();

    public final String localizedMessage;
    public final String message;

    /**
     * Neither argument is checked, so both may be null. writeString and readString carry null
     * through a parcel unchanged.
     */
    public PaymentException(String message, String localizedMessage) {
        this.message = message;
        this.localizedMessage = localizedMessage;
    }

    public final String getLocalizedMessage() {
        return this.localizedMessage;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Returns the same field as getMessage under a second name.
     */
    public final String getErrorMessage() {
        return this.message;
    }

    /** The text for the user: the localized message. */
    public final String getUserMessage() {
        return this.localizedMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentException)) {
            return false;
        }
        PaymentException paymentException = (PaymentException) obj;
        if (!Intrinsics.areEqual(this.message, paymentException.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.localizedMessage, paymentException.localizedMessage);
    }

    @Override
    public int hashCode() {
        String message = this.message;
        int localizedMessageHash = 0;
        // The formula is the message hash times 31 plus the localizedMessage hash, with a null
        // field counting as 0. For example, message null and localizedMessage "ab" give 0 * 31 +
        // 3105 = 3105.
        int hashCode = (message == null ? 0 : message.hashCode()) * 31;
        String localizedMessage = this.localizedMessage;
        if (localizedMessage != null) {
            localizedMessageHash = localizedMessage.hashCode();
        }
        return hashCode + localizedMessageHash;
    }

    @Override
    public String toString() {
        return "PaymentException(message=" + this.message + ", localizedMessage=" + this.localizedMessage + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order must match createFromParcel, which reads message first and localizedMessage
        // second.
        out.writeString(this.message);
        out.writeString(this.localizedMessage);
    }

    public static final class ParcelCreator implements Parcelable.Creator<PaymentException> {
        @Override
        public final PaymentException createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first readString becomes message,
            // which matches the write order.
            return new PaymentException(parcel.readString(), parcel.readString());
        }

        @Override
        public final PaymentException[] newArray(int size) {
            return new PaymentException[size];
        }
    }
}
