/*
 * Supplies two fixed strings, each rebuilt by XorUtil.xorBytesToString from a 32-entry number list
 * and XorUtil's shared key.
 */
package unnamed;

public final class EncodedStringProvider implements SecretProvider {
    public final String getPrimary() {
        // Nothing is cached, so each call rebuilds the string.
        return XorUtil.xorBytesToString(java.util.Arrays.asList(109, 16, 77, 217, 183, 83, 28, 22, 219, 217, 218, 198, 127, 106, 253, 42, 12, 112, 104, 187, 0, 155, 173, 98, 102, 102, 106, 192, 182, 148, 83, 71), XorUtil.xorKey);
    }

    public final String getSecondary() {
        return XorUtil.xorBytesToString(java.util.Arrays.asList(48, 70, 66, 250, 159, 71, 38, 39, 170, 212, 232, 140, 9, 68, 255, 12, 11, 118, 105, 132, 37, 250, 237, 81, 31, 91, 20, 210, 184, 149, 96, 62), XorUtil.xorKey);
    }
}
