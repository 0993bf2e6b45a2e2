package auth;

/** Process-wide session state; auth is off unless turned on. */
public final class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private volatile boolean authEnabled = false;

    private UserSession() {}

    public static UserSession getInstance() { return INSTANCE; }

    public boolean isAuthEnabled() { return authEnabled; }

    public void setAuthEnabled(boolean authEnabled) { this.authEnabled = authEnabled; }
}
