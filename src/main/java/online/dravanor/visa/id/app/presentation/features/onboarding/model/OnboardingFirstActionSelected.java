/*
 * Records which first action was picked during onboarding, a document or a photo; @Keep preserves
 * the names through shrinking.
 */
package online.dravanor.visa.id.app.presentation.features.onboarding.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.annotation.Keep;

@Keep
public enum OnboardingFirstActionSelected {
    DOCUMENT,
    PHOTO;

    /**
     * Created once at class load, so getEntries returns the same list, DOCUMENT then PHOTO.
     */
    private static final EnumEntries<OnboardingFirstActionSelected> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OnboardingFirstActionSelected> getEntries() {
        return $ENTRIES;
    }
}
