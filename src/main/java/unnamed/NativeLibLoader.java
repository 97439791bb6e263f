/*
 * Runs NativeInit.initialize once, when this class is first initialized.
 */
package unnamed;

public final class NativeLibLoader implements LibraryComponent {
    static {
        NativeInit.initialize();
    }
}
