/*
 * Marks whether the status screen shows the order or the shipping view, and is parceled by
 * constant name.
 */
package online.dravanor.visa.id.app.presentation.features.status.status;

import android.os.Parcel;
import android.os.Parcelable;

public enum StatusViewMode implements Parcelable {
    ORDER,
    SHIPPING;

    public  static final Creator<StatusViewMode> CREATOR = new ModeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name());
    }

    public static final class ModeCreator implements Creator<StatusViewMode> {
        @Override
        public final StatusViewMode createFromParcel(Parcel parcel) {
            // A name written earlier must still match a constant: valueOf throws
            // IllegalArgumentException for an unknown name and NullPointerException for null.
            return StatusViewMode.valueOf(parcel.readString());
        }

        @Override
        public final StatusViewMode[] newArray(int size) {
            return new StatusViewMode[size];
        }
    }
}
