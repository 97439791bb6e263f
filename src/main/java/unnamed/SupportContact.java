package unnamed;

/**
 * How users reach the support team. No support mailbox is configured in this build, so the address
 * is empty: a log report opens with the recipient left for the user to fill in.
 */
public final class SupportContact {
    public static final String SUPPORT_EMAIL = "";

    private SupportContact() {
    }
}
