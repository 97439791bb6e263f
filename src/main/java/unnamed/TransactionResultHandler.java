/*
 * Callback for a transaction's Boolean outcome, with behaviour chosen by variant. Variant 0 logs
 * the result, and any other variant turns a failure into a TransactionFailedException carrying the
 * record's retry decision.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TransactionResultHandler implements Function1 {
    public final int variant;
    public final TransactionRecord transactionRecord;

    public TransactionResultHandler(TransactionRecord transactionRecord, int variant) {
        this.variant = variant;
        this.transactionRecord = transactionRecord;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        TransactionRecord transactionRecord = this.transactionRecord;
        // A null outcome throws NullPointerException once booleanValue is called.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                boolean retry = transactionRecord.shouldRetry();
                // shouldRetry runs even with logging off. The line is written only when
                // ApiCall.loggingEnabled is set, for example "Transaction: <id> failed. Try again:
                // true".
                if (ApiCall.loggingEnabled) {
                    LogHelper.info(String.format("Transaction: %s %s. Try again: %s", Arrays.copyOf(new Object[]{transactionRecord.item.get_id(), bool.booleanValue() ? "succeeded" : "failed", String.valueOf(retry)}, 3)));
                }
                return Unit.INSTANCE;
            default:
                if (!bool.booleanValue()) {
                    throw new TransactionFailedException(transactionRecord.shouldRetry());
                }
                // A success returns null rather than Unit.
                return null;
        }
    }
}
