/*
 * Supplies a Compose ProvidedValue on each call to get.
 */
package unnamed;

import androidx.compose.runtime.ProvidedValue;

public interface ValueProvider2 {
    ProvidedValue get();
}
