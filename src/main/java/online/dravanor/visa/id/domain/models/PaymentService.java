/*
 * Payment engines, each with a numeric id and a string name equal to the constant's own name.
 */
package online.dravanor.visa.id.domain.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PaymentService {
    ENGINE_BRAINTREE(0, "ENGINE_BRAINTREE"),
    ENGINE_FENVIVIA(1, "ENGINE_FENVIVIA");
    
    private static final EnumEntries<PaymentService> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Ids follow declaration order, 0 then 1, so they match ordinal(); reordering the constants
     * without changing the ids would break that match.
     */
    private final int id;
    /**
     * Holds the same text as name(), e.g. ENGINE_FENVIVIA.getPaymentService() returns
     * "ENGINE_FENVIVIA".
     */
    private final String paymentService;

    private PaymentService(int id, String paymentService) {
        this.id = id;
        this.paymentService = paymentService;
    }

    public static EnumEntries<PaymentService> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPaymentService() {
        return this.paymentService;
    }
}
