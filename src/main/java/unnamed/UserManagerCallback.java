package unnamed;

/** Hears from UserManager once the stored session has been read at start-up, on the main thread. */
public interface UserManagerCallback {
    void onSessionLoaded(boolean loggedIn);
}
