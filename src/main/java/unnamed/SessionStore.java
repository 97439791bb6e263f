package unnamed;

/**
 * Keeps the user's session data that outlives the process (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class SessionStore {
}
