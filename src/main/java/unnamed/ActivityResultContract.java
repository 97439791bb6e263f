/*
 * Abstract contract that builds an Intent from an input and parses a result code and Intent back
 * into a value; by default no immediate result is offered.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public SynchronousResult getSynchronousResult(Context context, Object input) {
        // getClass() makes a null context fail here with a NullPointerException before null is
        // returned.
        context.getClass();
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
