/*
 * A one-argument function object used as the replacement callback for Regex.replace: for each
 * match it returns the matched text with spaces swapped.
 */
package online.dravanor.visa.id.app.presentation.features.status.status.rejected;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class ReasonTextFormatter extends Lambda implements Function1 {
    public static final ReasonTextFormatter INSTANCE = new ReasonTextFormatter();

    public ReasonTextFormatter() {
        super(1);
    }

    // replaces spaces with non-breaking spaces
    public final CharSequence formatReason(MatchResult matchResult) {
        // Only the plain space character is replaced. Tabs and other whitespace stay as they are,
        // and false means the match is case-sensitive.
        return StringsKt.replace(matchResult.getValue(), " ", "\u00a0", false);
    }

    @Override
    public Object invoke(Object o) {
        // The untyped entry point casts its argument, so any non-MatchResult argument throws
        // ClassCastException.
        return formatReason((MatchResult) o);
    }
}
