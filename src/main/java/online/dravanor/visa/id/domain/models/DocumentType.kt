/*
 * Holds one document's metadata as a Parcelable record: sizes, printout layout, up to four
 * optional prices and an optional alternative document. Small predicates read single fields to
 * classify the document. Parcel support is written by hand, so writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order with the same null-flag
 * scheme. getDocumentUrl can replace documentUrl with an entry from a JSON string supplied by
 * DomainUtils.
 */
package online.dravanor.visa.id.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import online.dravanor.visa.id.domain.utils.DomainUtils
import org.json.JSONObject

@Keep
data class DocumentType(
    val countryCode: String,
    val documentId: String,
    val documentName: String,
    val documentAlternativeName: String,
    val documentType: String,
    val documentTypeTranslation: String,
    val documentUrl: String,
    val documentBackground: String,
    val documentDimensions: String,
    val printoutBackground: String?,
    val printoutDimensions: String?,
    val documentLanguage: String,
    val documentPriority: Int = 0,
    val appName: String,
    val numberOfPhotosOnPrintout: Int,
    val price: Float?,
    val priceWithDelivery: Float?,
    val priceWithDelivery2: Float?,
    val priceWithDelivery3: Float?,
    val currency: String,
    val alternativeDocumentId: String?,
    val alternativeDocumentName: String?
) : Parcelable {

    /**
     * Only a complete pair yields a result; an id without a name, or a name without an id, gives
     * null. This is the same test hasAlternativeDocument uses.
     */
    fun getAlternativeDocument(): DocumentAlternative? {
        return if (alternativeDocumentId != null && alternativeDocumentName != null) {
            DocumentAlternative(alternativeDocumentId, alternativeDocumentName)
        } else {
            null
        }
    }

    /**
     * An empty alternative name falls back to documentName, but a blank one such as " " is
     * returned as it is.
     */
    fun getName() = documentAlternativeName.ifEmpty {
        documentName
    }

    fun hasAlternativeDocument() =
        alternativeDocumentId != null && alternativeDocumentName != null

    /**
     * Ids are matched as exact strings, so "043" would not match "43".
     */
    private val childDocumentsIds = listOf(
        "43",
        "653",
        "770",
        "784",
        "795",
        "827",
        "848",
        "1065",
        "1067",
        "1199",
        "1226",
        "1227",
        "753",
        "636",
        "1274",
        "1433",
        "1434",
        "1225"
    )

    fun isChildDocument() = childDocumentsIds.contains(documentId)

    /**
     * Only exactly zero counts as digital-only; negative counts do not.
     */
    fun isDigitalOnlyDocument() = numberOfPhotosOnPrintout == 0

    /**
     * A null price is not free; only a price equal to 0f is.
     */
    fun isFreeDocument() = price == 0f

    /**
     * Example: "2×2 in" becomes "2x2 in", then "2x2" once everything except digits and 'x' is
     * removed, then splits into ["2","2"], so the result is true. With no 'x' the second part is
     * null and the result is false. Because the regex also removes '.' and ',', "1.5x1.5" becomes
     * "15x15".
     */
    fun isSquare(): Boolean {
        val dimension = documentDimensions.replace("×", "x").replace("[^\\dx]".toRegex(), "")
            .trim()
            .replace(",", ".")
            .split("x")
        // split always returns at least one element, so index 0 cannot throw; an empty string
        // gives "" and a null float.
        val firstDimension = dimension[0].toFloatOrNull()
        val secondDimension = dimension.getOrNull(1)?.toFloatOrNull()
        return firstDimension != null && secondDimension != null && firstDimension == secondDimension
    }

    /**
     * The field order here is the wire format, and Creator must read it back identically. Adding
     * or reordering a field in only one of the two methods corrupts every read that follows it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(documentId)
        parcel.writeString(documentName)
        parcel.writeString(documentAlternativeName)
        parcel.writeString(documentType)
        parcel.writeString(documentTypeTranslation)
        parcel.writeString(documentUrl)
        parcel.writeString(documentBackground)
        parcel.writeString(documentDimensions)
        parcel.writeString(printoutBackground)
        parcel.writeString(printoutDimensions)
        parcel.writeString(documentLanguage)
        parcel.writeInt(documentPriority)
        parcel.writeString(appName)
        parcel.writeInt(numberOfPhotosOnPrintout)
        // Nullable floats are written as an int flag followed by the value: null writes just 0,
        // and 10f writes 1 and then 10f.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(price)
        }
        if (priceWithDelivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(priceWithDelivery)
        }
        if (priceWithDelivery2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(priceWithDelivery2)
        }
        if (priceWithDelivery3 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(priceWithDelivery3)
        }
        parcel.writeString(currency)
        parcel.writeString(alternativeDocumentId)
        parcel.writeString(alternativeDocumentName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the same order back. The !! calls throw if a non-null field comes back null, which
     * happens if the write order drifts.
     */
    class Creator : Parcelable.Creator<DocumentType> {
        override fun createFromParcel(parcel: Parcel): DocumentType {
            return DocumentType(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DocumentType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentType> = Creator()

        val mostPopularPriority = 2

        /**
         * Only four values can be overridden. Both alternative fields are null, so
         * hasAlternativeDocument() is false, and the default alternative name equals documentName.
         */
        fun sample(
            numberOfPhotosOnPrintout: Int = 2,
            documentTypeTranslation: String = "Passport",
            documentBackground: String = "#FFFFFF",
            documentAlternativeName: String = "US Passport"
        ) = DocumentType(
            countryCode = "US",
            documentId = "1",
            documentName = "US Passport",
            documentAlternativeName = documentAlternativeName,
            documentType = "passport",
            documentTypeTranslation = documentTypeTranslation,
            documentUrl = "https://www.example.com",
            documentBackground = documentBackground,
            documentDimensions = "2x2",
            printoutBackground = "#FFFFFF",
            printoutDimensions = "2x2 in",
            documentLanguage = "en",
            documentPriority = 0,
            appName = "Passport Photo",
            numberOfPhotosOnPrintout = numberOfPhotosOnPrintout,
            price = 10.0f,
            priceWithDelivery = 15.0f,
            priceWithDelivery2 = 20.0f,
            priceWithDelivery3 = 35.0f,
            currency = "USD",
            alternativeDocumentId = null,
            alternativeDocumentName = null
        )
    }

    /**
     * Looks up the document id first, then the document type; a missing key falls back to
     * documentUrl. Any exception while parsing or reading the JSON also returns documentUrl.
     */
    fun getDocumentUrl(remoteConfigUtils: DomainUtils): String {
        // An empty config string skips parsing entirely.
        if (remoteConfigUtils.getRemoteConfig().documentThumbnails.isNotEmpty()) {
            return try {
                // Thumbnail overrides are keyed by document id first, then by document type
                val jsonObject = JSONObject(remoteConfigUtils.getRemoteConfig().documentThumbnails)
                // A present but empty value stops the search. For example, {"1":"","passport":"u"}
                // with id "1" and type "passport" returns documentUrl, not "u".
                if (jsonObject.has(documentId)) {
                    jsonObject.getString(documentId).ifEmpty {
                        documentUrl
                    }
                } else if (jsonObject.has(documentType)) {
                    jsonObject.getString(documentType).ifEmpty {
                        documentUrl
                    }
                } else {
                    documentUrl
                }
            } catch (e: Exception) {
                documentUrl
            }
        }
        return documentUrl
    }
}
