/*
 * Orders document types by a chain of tie-breakers: compare runs each step in turn and returns the
 * first non-zero result, ending with a comparison of names. Membership in a prioritized ID group
 * is checked first, then whether the document's country equals countryLang, then whether its
 * language equals deviceLang, then numeric priority, then whether it is en-US. Several steps call
 * comparePriorities when both documents match equally, so that method settles ties inside those
 * steps. A negative result puts the first argument earlier, as with any Comparator.
 */
package online.dravanor.visa.id.domain.models.comparators

import java.util.Comparator

import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.domain.models.PrioritizedDocuments

/**
 * deviceLang is compared with documentLanguage and countryLang with countryCode. With an empty
 * prioritizedDocumentsIds list, the ID step falls back to the exact-match comparison.
 */
class DocumentTypeComparator(
    private val deviceLang: String,
    private val countryLang: String,
    private val prioritizedDocumentsIds: List<PrioritizedDocuments> = emptyList()
) : Comparator<DocumentType> {

    private fun bothDocumentsAreExactMatch(
        type: DocumentType,
        other: DocumentType
    ) = exactMatch(type) && exactMatch(other)

    /**
     * Returns 0 when neither document matches countryLang and calls comparePriorities only when
     * both do, so two foreign documents tie here and later steps order them.
     */
    private fun compareCountryMatch(type: DocumentType, other: DocumentType) =
        when {
            type.countryCode == other.countryCode && type.countryCode == countryLang -> {
                comparePriorities(type, other)
            }

            type.countryCode == countryLang && other.countryCode != countryLang -> {
                -1
            }

            type.countryCode != countryLang && other.countryCode == countryLang -> {
                1
            }

            else -> {
                0
            }
        }

    private fun compareEnUSLanguageMatch(type: DocumentType, other: DocumentType) =
        when {
            // Language and country are joined with a hyphen, so only the exact pair en and US
            // counts here; en with GB does not.
            type.documentLanguage + "-" + type.countryCode == other.documentLanguage + "-" + other.countryCode && type.documentLanguage + "-" + type.countryCode == "en-US" -> {
                comparePriorities(type, other)
            }

            type.documentLanguage + "-" + type.countryCode == "en-US" && other.documentLanguage + "-" + other.countryCode != "en-US" -> {
                -1
            }

            type.documentLanguage + "-" + type.countryCode != "en-US" && other.documentLanguage + "-" + other.countryCode == "en-US" -> {
                1
            }

            else -> {
                0
            }
        }

    /**
     * A document matches exactly only when both its country and its language equal the constructor
     * values.
     */
    private fun compareExactMatch(type: DocumentType, other: DocumentType) =
        when {
            bothDocumentsAreExactMatch(type, other) -> {
                comparePriorities(type, other)
            }

            exactMatch(type) && !exactMatch(other) -> {
                -1
            }

            !exactMatch(type) && exactMatch(other) -> {
                1
            }

            else -> {
                0
            }
        }

    private fun compareLanguageMatch(
        type: DocumentType,
        other: DocumentType
    ) = when {
        type.documentLanguage == other.documentLanguage && type.documentLanguage == deviceLang -> {
            comparePriorities(type, other)
        }

        type.documentLanguage == deviceLang && other.documentLanguage != deviceLang -> {
            -1
        }

        type.documentLanguage != deviceLang && other.documentLanguage == deviceLang -> {
            1
        }

        else -> {
            0
        }
    }

    private fun comparePriorities(
        type: DocumentType,
        other: DocumentType
    ): Int {
        // When numeric priorities are equal, a documentType listed in priorityCategories goes
        // first. If both documents are listed, the result is 0 and names are not compared.
        if (type.documentPriority == other.documentPriority) {
            when {
                havePriorityCategory(type) && havePriorityCategory(other) -> {
                    return 0
                }

                havePriorityCategory(type) -> {
                    return -1
                }

                havePriorityCategory(other) -> {
                    return 1
                }
            }
        }
        // The result is negated so the higher priority sorts first: priorities 5 and 3 give -1,
        // which puts the 5 first.
        val res = -type.documentPriority.compareTo(other.documentPriority)
        return if (res == 0) {
            type.documentName.compareTo(other.documentName)
        } else {
            res
        }
    }

    private fun comparePrioritizedIds(
        type: DocumentType,
        other: DocumentType
    ): Int {
        // A document counts as prioritized when its documentId appears in any group's ids. The
        // first such group supplies its priority.
        val isTypeWithPrioritizedId =
            prioritizedDocumentsIds.find { type.documentId in it.ids } != null
        val isOtherWithPrioritizedId =
            prioritizedDocumentsIds.find { other.documentId in it.ids } != null

        return when {
            isTypeWithPrioritizedId && isOtherWithPrioritizedId -> {
                val typePriority = prioritizedDocumentsIds
                    .first { type.documentId in it.ids }.priority

                val otherPriority = prioritizedDocumentsIds
                    .first { other.documentId in it.ids }.priority

                // Different group priorities put the higher one first, as in comparePriorities.
                // Equal ones are settled by the exact-match comparison.
                typePriority.compareTo(otherPriority)
                    .takeIf { it == 0 }
                    ?.let { compareExactMatch(type, other) }
                    ?: -typePriority.compareTo(otherPriority)

            }

            isTypeWithPrioritizedId -> {
                -1
            }

            // This branch is reached only when type has no prioritized ID. If other has none
            // either, exact match decides; otherwise other wins with 1.
            !isOtherWithPrioritizedId -> {
                compareExactMatch(type, other)
            }

            else -> {
                1
            }
        }
    }

    /**
     * Only membership in this list is checked, so the order of its entries has no effect.
     */
    private val priorityCategories = listOf("visa", "id-card", "passport")

    private fun exactMatch(type: DocumentType) =
        type.countryCode == countryLang && type.documentLanguage == deviceLang


    private fun havePriorityCategory(type: DocumentType) =
        type.documentType in priorityCategories

    override fun compare(
        o1: DocumentType,
        o2: DocumentType
    ): Int {
        val compareById = comparePrioritizedIds(o1, o2)
        if (compareById != 0) {
            return compareById
        }

        if (compareById != 0) {
            return compareById
        }

        val compareByCountry = compareCountryMatch(o1, o2)
        if (compareByCountry != 0) {
            return compareByCountry
        }

        val compareByLanguage = compareLanguageMatch(o1, o2)
        if (compareByLanguage != 0) {
            return compareByLanguage
        }

        val compareByPriorities = comparePriorities(o1, o2)
        if (compareByPriorities != 0) {
            return compareByPriorities
        }

        val compareEnUS = compareEnUSLanguageMatch(o1, o2)
        if (compareEnUS != 0) {
            return compareEnUS
        }

        // The last tie-break uses natural String order, which is case-sensitive.
        return o1.documentName.compareTo(o2.documentName)
    }
}
