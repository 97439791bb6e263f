package unnamed;

/** Holder of the build's encoded values (EncodedStringProvider); they are not decoded in this build. */
public interface SecretProvider {
}
