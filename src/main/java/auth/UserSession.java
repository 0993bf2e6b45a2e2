package auth;

/** Process-wide session state; auth is off for this build. */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    /**
     * This field is final and false, so isAuthEnabled always returns false.
     */
    private final boolean authEnabled = false;

    private UserSession() {}

    public static UserSession getInstance() { return INSTANCE; }

    public boolean isAuthEnabled() { return authEnabled; }
}
