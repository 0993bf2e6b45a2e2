/*
 * An empty interface carrying jsoup's non-null-by-default annotation; it declares no members.
 */
package net.jalvovia;

import org.jsoup.internal.NonnullByDefault;

@NonnullByDefault
public interface HttpDefaults {
}
