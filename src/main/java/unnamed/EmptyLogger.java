/*
 * Single shared instance of a LoggerBase subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyLogger extends LoggerBase {
    public static final EmptyLogger INSTANCE = new EmptyLogger();
}
