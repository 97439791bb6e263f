package unnamed;

/**
 * Where services read the current session from (injected into UserManager and the download service).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class SessionRepository {
}
