/*
 * Defines two parcelable singleton markers, ThankYou and Rejected, that can pass through a Parcel
 * and come back as the same shared instance. The constructor that takes a marker only delegates to
 * the private no-argument one, and both variants pass null to it. Each variant writes one int, and
 * its creator reads that int back and returns INSTANCE. Because of this, identity checks such as
 * == still hold after unparceling.
 */
package online.dravanor.visa.id.app.presentation.features.splash;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RemotePhotoLinkType implements Parcelable {
    private RemotePhotoLinkType() {
    }

    public RemotePhotoLinkType(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class ThankYou extends RemotePhotoLinkType {

        public static final ThankYou INSTANCE = new ThankYou();

        /**
         * Android finds a Parcelable's creator through a public static field named CREATOR, so
         * this field must keep that name.
         */
        public static final Creator<ThankYou> CREATOR = new ThankYouCreator();

        private ThankYou() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final class ThankYouCreator implements Creator<ThankYou> {
            @Override
            public final ThankYou createFromParcel(Parcel parcel) {
                // The int is read only to consume it. It is never checked, so any value yields the
                // singleton.
                parcel.readInt();
                return ThankYou.INSTANCE;
            }

            @Override
            public final ThankYou[] newArray(int size) {
                return new ThankYou[size];
            }
        }
    }

    public static final class Rejected extends RemotePhotoLinkType {

        public static final Rejected INSTANCE = new Rejected();

        public static final Creator<Rejected> CREATOR = new RejectedCreator();

        private Rejected() {
            super(null);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final class RejectedCreator implements Creator<Rejected> {
            @Override
            public final Rejected createFromParcel(Parcel parcel) {
                parcel.readInt();
                return Rejected.INSTANCE;
            }

            @Override
            public final Rejected[] newArray(int size) {
                return new Rejected[size];
            }
        }
    }
}
