/*
 * Base for media3 metadata entries that carry a name, which toString returns as it is.
 */
package unnamed;

import androidx.media3.common.Metadata;

public abstract class NamedValue2 implements Metadata.Entry {
   public final String name;

   public NamedValue2(String name) {
      this.name = name;
   }

   @Override
   public String toString() {
      return this.name;
   }
}
