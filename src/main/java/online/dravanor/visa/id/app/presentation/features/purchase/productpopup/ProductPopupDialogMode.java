/*
 * Lists the four modes that ProductPopupV2DialogFragment switches on to pick its texts and image.
 */
package online.dravanor.visa.id.app.presentation.features.purchase.productpopup;

import androidx.annotation.Keep;

@Keep
public enum ProductPopupDialogMode {
    DIGITAL,
    TEMPLATE,
    DELIVERY,
    VERIFICATION,
}
