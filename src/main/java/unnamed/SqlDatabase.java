/*
 * Closeable database handle that reports whether it is available and looks up a statement for a
 * SQL string.
 */
package unnamed;

public interface SqlDatabase extends AutoCloseable
{
   boolean isAvailable();

   SqlStatement findHandler(String sql);
}
