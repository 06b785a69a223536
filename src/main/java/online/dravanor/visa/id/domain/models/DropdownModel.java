/*
 * Contract for dropdown items: a display name plus a leading icon text that DefaultImpls sets to
 * null.
 */
package online.dravanor.visa.id.domain.models;

public interface DropdownModel {
    String leadingIconText();

    String getDisplayName();

    public final class DefaultImpls {
        public static String leadingIconText(DropdownModel dropdownModel) {
            return null;
        }
    }
}
