/*
 * Carries a set of configuration values (an optional string map, several boolean flags, a minute
 * count, optional promo and document models and an optional country) as serializable data and as a
 * Parcelable. writeToParcel writes the fields in declaration order, and CREATOR reads them back in
 * exactly that order, so the two must change together. Each nullable map or model is preceded by
 * an int flag: 0 for null and 1 for present.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable
import online.dravanor.visa.id.domain.models.promo.PromoModel

@Serializable
data class TestConfig(
    val remoteConfig: Map<String, String>? = null,
    val restartApp: Boolean = true,
    val showOnboarding: Boolean = true,
    val mockNotificationMinutes: Int = 0,
    val promoModel: PromoModel? = null,
    val documentData: DownloadDocumentData? = null,
    val closeButtonOnToast: Boolean = false,
    val country: String? = null
) : Parcelable {

    companion object {
        const val INTENT_EXTRA_KEY = "TEST_CONFIG"

        @JvmField
        val CREATOR: Parcelable.Creator<TestConfig> = object : Parcelable.Creator<TestConfig> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TestConfig {
                // Reads values in the same order writeToParcel wrote them. Any mismatch shifts
                // every later read.
                return TestConfig(
                    remoteConfig = if (parcel.readInt() == 0) null else mutableMapOf<String?, String?>().apply {
                        repeat(parcel.readInt()) {
                            put(
                                parcel.readString(),
                                parcel.readString()
                            )
                        }
                    } as Map<String, String>,
                    restartApp = parcel.readInt() != 0,
                    showOnboarding = parcel.readInt() != 0,
                    mockNotificationMinutes = parcel.readInt(),
                    promoModel = if (parcel.readInt() == 0) null else parcelableCreator<PromoModel>().createFromParcel(
                        parcel
                    ),
                    documentData = if (parcel.readInt() == 0) null else parcelableCreator<DownloadDocumentData>().createFromParcel(
                        parcel
                    ),
                    closeButtonOnToast = parcel.readInt() != 0,
                    country = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TestConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with a null map and default values, the first ints written are 0, then 1, 1 and
     * 0 for restartApp, showOnboarding and mockNotificationMinutes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (remoteConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remoteConfig.size)
            for ((key, value) in remoteConfig) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeInt(if (restartApp) 1 else 0)
        dest.writeInt(if (showOnboarding) 1 else 0)
        dest.writeInt(mockNotificationMinutes)
        if (promoModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested model writes its own fields inline, and CREATOR reads them back with that
            // model's parcelableCreator.
            promoModel.writeToParcel(dest, flags)
        }
        if (documentData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            documentData.writeToParcel(dest, flags)
        }
        dest.writeInt(if (closeButtonOnToast) 1 else 0)
        // country has no presence flag, because writeString and readString carry null themselves.
        dest.writeString(country)
    }
}
