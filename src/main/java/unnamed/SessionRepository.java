package unnamed;

/**
 * Where services read the current session from (injected into UserManager and the download service).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class SessionRepository {
    /** The signed-in session, or null when nobody is signed in. */
    public com.solvirel.api.models.Session getSession() {
        UserManager userManager = UserManager.instance;
        return userManager == null ? null : userManager.getSession();
    }
}
