package net.jalvovia;

import nullness.NonNullByDefault;

/**
 * Declares no members and exists only to carry its annotation.
 */
@NonNullByDefault
public interface HttpDefaults {
}
