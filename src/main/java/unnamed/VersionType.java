/*
 * Version kinds, each carrying a fixed integer code of 0, 1 or 2 that getCode reports.
 */
package unnamed;

public enum VersionType implements CodedEnum {
    LANGUAGE_VERSION(0),
    COMPILER_VERSION(1),
    API_VERSION(2);

    public final int code;

    private VersionType(int code) {
        this.code = code;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
