package unnamed;

/**
 * An enum constant that carries a fixed number of its own (see VersionType).
 */
public interface CodedEnum {
    int getCode();
}
