package unnamed;

/**
 * Byte arrays written as hexadecimal text, two lower-case digits a byte.
 */
public final class HexEncoding {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexEncoding() {
    }

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xFF;
            out[i * 2] = DIGITS[b >>> 4];
            out[i * 2 + 1] = DIGITS[b & 0x0F];
        }
        return new String(out);
    }
}
