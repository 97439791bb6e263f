/*
 * Holds a logging Level, a set of categories and a TypeHandlerRegistry used as the formatter, all
 * in final fields set once by the constructor.
 */
package unnamed;

import java.util.Set;
import java.util.logging.Level;

public final class LogConfig {
   public final Level level;
   public final Set categories;
   public final TypeHandlerRegistry formatter;

   public LogConfig(Level level, Set categories, TypeHandlerRegistry formatter) {
      this.level = level;
      this.categories = categories;
      this.formatter = formatter;
   }
}
