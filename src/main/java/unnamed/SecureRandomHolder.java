/*
 * Holds one SecureRandom, created at class load, in a shared static field.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
    public static final SecureRandom secureRandom = new SecureRandom();
}
