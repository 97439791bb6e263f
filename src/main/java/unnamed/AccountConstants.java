package unnamed;

/** Names of the app's account in the Android AccountManager and of its synced data. */
public final class AccountConstants {
    /** The type of the app's accounts. */
    public static final String accountType = "com.solvirel.app.reader0.docs.account";
    /** The authority whose sync keeps the user's documents up to date. */
    public static final String documentsAuthority = "solvirel.documents";

    private AccountConstants() {
    }
}
