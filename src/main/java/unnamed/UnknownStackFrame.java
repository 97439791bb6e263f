/*
 * A LogCallSite with fixed placeholder values: angle-bracketed class and method names, line number
 * 0 and a null file name.
 */
package unnamed;

public final class UnknownStackFrame extends LogCallSite {
    @Override
    public final String getClassName() {
        return "<unknown class>";
    }

    @Override
    public final String getMethodName() {
        return "<unknown method>";
    }

    @Override
    public final int getLineNumber() {
        return 0;
    }

    @Override
    public final String getFileName() {
        // Callers must handle a null file name, since no placeholder text is given here.
        return null;
    }
}
