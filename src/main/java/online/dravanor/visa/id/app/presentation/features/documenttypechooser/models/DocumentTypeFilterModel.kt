/*
 * Turns category keys into the short, localized labels shown on the document-type filter and holds
 * each filter's label, key and active flag. Two lookups share one key table and both read strings
 * through AppUtils.getString with the given Context. They differ only on an unknown key: the
 * raw-key version returns null, and the category version falls back to the category's own
 * textValue. A key added to one table must also be added to the other, or the two will disagree.
 */
package online.dravanor.visa.id.app.presentation.features.documenttypechooser.models

import android.content.Context
import androidx.annotation.Keep
import online.dravanor.visa.id.domain.models.DocumentTypeCategory
import online.dravanor.visa.id.presentation.R as ResourceIds
import online.dravanor.visa.id.utils.AppUtils

@Keep
data class DocumentTypeFilterModel(val displayName: String, val key: String, val active: Boolean) {
    companion object {
        const val FEATURED_IN = "FEATURED_IN"
        const val MY_PHOTOS = "MY_PHOTOS"
        const val SUGGESTED_DOCUMENTS = "SUGGESTED_DOCUMENTS"
        /**
         * The constant's name and value differ: the string matched is "THE_MOST_POPULAR", not
         * "THE_MOST_POPULAR_CATEGORY".
         */
        const val THE_MOST_POPULAR_CATEGORY = "THE_MOST_POPULAR"
        const val TRUSTPILOT = "TRUSTPILOT"


        /**
         * Returns a nullable String. Matching is exact and case-sensitive: "university" gives the
         * university short name, while "University", FEATURED_IN, SUGGESTED_DOCUMENTS and
         * TRUSTPILOT have no branch and give null.
         */
        fun getShortNameForType(context: Context, type: String) = when (type) {
            THE_MOST_POPULAR_CATEGORY -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_popular)
            }

            "universal" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_universal)
            }

            // Unlike the other branches, MY_PHOTOS uses the document-types fragment's my-photos
            // label rather than a document_type_short_name resource.
            MY_PHOTOS -> {
                AppUtils.getString(context, ResourceIds.string.document_types_fragment_my_photos_label_v2)
            }

            "online-services" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_online_services)
            }

            "for-citizens" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_for_citizens)
            }

            "for-foreigners" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_for_foreigners)
            }

            "university" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_university)
            }

            "other" -> {
                AppUtils.getString(context, ResourceIds.string.document_type_short_name_other)
            }

            else -> null
        }

        /**
         * Same branches as getShortNameForType, keyed on documentType. An unmatched key, for
         * example FEATURED_IN, returns the category's textValue instead of null.
         */
        fun getShortName(context: Context, documentTypeCategory: DocumentTypeCategory) =
            when (documentTypeCategory.documentType) {
                THE_MOST_POPULAR_CATEGORY -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_popular)
                }

                "universal" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_universal)
                }

                MY_PHOTOS -> {
                    AppUtils.getString(context, ResourceIds.string.document_types_fragment_my_photos_label_v2)
                }

                "online-services" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_online_services)
                }

                "for-citizens" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_for_citizens)
                }

                "for-foreigners" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_for_foreigners)
                }

                "university" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_university)
                }

                "other" -> {
                    AppUtils.getString(context, ResourceIds.string.document_type_short_name_other)
                }

                else -> documentTypeCategory.textValue

            }
    }

}
