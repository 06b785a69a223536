/*
 * Models three outcomes of a payment step. Success holds the charge details, Error holds an
 * optional PaymentException plus the event, and Cancel is a stateless singleton. Each subclass
 * implements Parcelable on its own, with a nested ParcelCreator whose read order mirrors its
 * writeToParcel. The abstract base holds no state. Because the private Cancel constructor runs
 * only in the static block and its creator returns INSTANCE, Cancel results can be compared by
 * identity.
 */
package online.dravanor.visa.id.app.presentation.features.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import online.dravanor.visa.id.domain.models.BuyWithTokenEvent;

public abstract class PaymentResultModel {

    /**
     * The marker is ignored and the call goes on to the no-argument constructor. Each subclass
     * here passes null.
     */
    public PaymentResultModel(DefaultConstructorMarker marker) {
        this();
    }

    public PaymentResultModel() {
    }

    /**
     * Holds the fields of a completed payment. price, currency, deviceData, email and
     * paymentService must be non-null; transactionId and nonce may be null.
     */
    public static final class Success extends PaymentResultModel implements Parcelable {
        public static final Parcelable.Creator<Success> CREATOR = new ParcelCreator();

        public final String currency;
        public final String deviceData;
        public final String email;
        public final int resultCode;
        public final String transactionId;
        public final String price;
        public final String nonce;
        public final String paymentService;

        public Success(int resultCode,
                       String transactionId,
                       String price,
                       String currency,
                       String deviceData,
                       String email,
                       String nonce,
                       String paymentService) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(price, "price");
            Intrinsics.checkNotNullParameter(currency, "currency");
            Intrinsics.checkNotNullParameter(deviceData, "deviceData");
            Intrinsics.checkNotNullParameter(email, "email");
            Intrinsics.checkNotNullParameter(paymentService, "paymentService");
            this.resultCode = resultCode;
            this.transactionId = transactionId;
            this.price = price;
            this.currency = currency;
            this.deviceData = deviceData;
            this.email = email;
            this.nonce = nonce;
            this.paymentService = paymentService;
        }

        public final String getNonce() {
            return this.nonce;
        }

        /** The checkout reads the result code as the order size, the transaction id as the token and the nonce as the billing name. */
        public final int getSize() {
            return this.resultCode;
        }

        public final String getToken() {
            return this.transactionId;
        }

        public final String getBillingFirstName() {
            return this.nonce;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // Default-argument form: bit 0x40 of mask means the nonce was omitted and becomes null.
        public Success(int resultCode,
                       String transactionId,
                       String price,
                       String currency,
                       String deviceData,
                       String email,
                       String nonce,
                       String paymentService,
                       int mask,
                       DefaultConstructorMarker marker) {
            // Only bit 64 of mask is tested, and other bits have no effect. For example, passing
            // nonce "n" with mask 64 stores a null nonce, while mask 0 keeps "n".
            this(resultCode, transactionId, price, currency, deviceData, email, (mask & 64) != 0 ? null : nonce, paymentService);
        }

        public final String getCurrency() {
            return this.currency;
        }

        public final String getDeviceData() {
            return this.deviceData;
        }

        public final String getEmail() {
            return this.email;
        }

        public final int getResultCode() {
            return this.resultCode;
        }

        public final String getTransactionId() {
            return this.transactionId;
        }

        public final String getPaymentService() {
            return this.paymentService;
        }

        public final String getPrice() {
            return this.price;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Eight values are written in constructor parameter order, starting with the int
            // result code, and createFromParcel depends on exactly this sequence.
            out.writeInt(this.resultCode);
            out.writeString(this.transactionId);
            out.writeString(this.price);
            out.writeString(this.currency);
            out.writeString(this.deviceData);
            out.writeString(this.email);
            out.writeString(this.nonce);
            out.writeString(this.paymentService);
        }

        public static final class ParcelCreator implements Parcelable.Creator<Success> {
            @Override
            public final Success createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The eight reads run left to right and match the write order. If price, currency,
                // deviceData, email or paymentService comes back null, the constructor check
                // throws.
                return new Success(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override
            public final Success[] newArray(int size) {
                return new Success[size];
            }
        }
    }

    /**
     * Failure outcome in which the event is required and the PaymentException is optional.
     */
    public static final class Error extends PaymentResultModel implements Parcelable {
        public static final Parcelable.Creator<Error> CREATOR = new ParcelCreator();

        public final BuyWithTokenEvent event;

        public final PaymentException paymentException;

        public Error(PaymentException paymentException,
                     BuyWithTokenEvent event) {
            super((DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(event, "event");
            this.paymentException = paymentException;
            this.event = event;
        }

        public final BuyWithTokenEvent getEvent() {
            return this.event;
        }

        public final PaymentException getPaymentException() {
            return this.paymentException;
        }

        public final PaymentException getException() {
            return this.paymentException;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // A leading 0/1 flag tells whether a PaymentException follows.
            if (this.paymentException == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                // The exception's fields are written inline rather than as a nested Parcelable, so
                // the read side calls PaymentException.CREATOR directly instead of readParcelable.
                this.paymentException.writeToParcel(out, flags);
            }
            // The event follows the exception data, so a reader must consume the flag and any
            // exception strings first.
            out.writeParcelable(this.event, flags);
        }

        public static final class ParcelCreator implements Parcelable.Creator<Error> {
            @Override
            public final Error createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the flag first, and only a non-zero flag leads to reading the two
                // exception strings. The event is then read with this class's loader and checked
                // non-null by the constructor.
                return new Error(parcel.readInt() == 0 ? null : PaymentException.CREATOR.createFromParcel(parcel), parcel.readParcelable(Error.class.getClassLoader()));
            }

            @Override
            public final Error[] newArray(int size) {
                return new Error[size];
            }
        }
    }

    /**
     * Outcome with no data. The private constructor and the static INSTANCE make it one shared
     * object.
     */
    public static final class Cancel extends PaymentResultModel implements Parcelable {
        public static final PaymentResultModel.Cancel INSTANCE;
        public static final Parcelable.Creator<PaymentResultModel.Cancel> CREATOR;

        private Cancel() {
            super((DefaultConstructorMarker) null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // The singleton has no state; only a marker value is written.
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }

        static {
            // INSTANCE is created before CREATOR, and class initialization finishes both before
            // outside code can read either field.
            INSTANCE = new PaymentResultModel.Cancel();
            CREATOR = new PaymentResultModel.Cancel.ParcelCreator();
        }

        public static final class ParcelCreator implements Parcelable.Creator<PaymentResultModel.Cancel> {
            @Override
            public final PaymentResultModel.Cancel createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The marker int is read and discarded so the parcel position stays in step with
                // writeToParcel. The shared INSTANCE is then returned instead of a new object.
                parcel.readInt();
                return PaymentResultModel.Cancel.INSTANCE;
            }

            @Override
            public final PaymentResultModel.Cancel[] newArray(int size) {
                return new PaymentResultModel.Cancel[size];
            }
        }
    }
}
