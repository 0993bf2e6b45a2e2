package auth;

/** Marker for the auth the app injects into the ad SDK config when the session has auth enabled. */
public final class AuthInjector {
}
