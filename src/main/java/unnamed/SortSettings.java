/*
 * Shows a toast from an int or a string through ToastMaker, choosing the length flag by switching
 * on ToastDuration.LONG's ordinal.
 */
package unnamed;

public final class SortSettings {
    public static void showLongToast(final SortSettings settings, final int n) {
        // Ordinal 0 passes flag 1 and ordinal 1 passes flag 0; any other ordinal reaches
        // Diagnostics.noWhenBranchMatched.
        switch (ToastDuration.LONG.ordinal()) {
            default: {
                Diagnostics.noWhenBranchMatched();
                break;
            }
            case 0: {
                ToastMaker.show(n, 1);
                break;
            }
            case 1: {
                ToastMaker.show(n, 0);
            }
        }
    }

    public static void showLongToastText(final SortSettings settings, final String s) {
        // Throws NullPointerException for a null string before any toast is made.
        s.getClass();
        switch (ToastDuration.LONG.ordinal()) {
            default: {
                Diagnostics.noWhenBranchMatched();
                break;
            }
            case 0: {
                ToastMaker.showText(1, s);
                break;
            }
            case 1: {
                ToastMaker.showText(0, s);
            }
        }
    }
}
