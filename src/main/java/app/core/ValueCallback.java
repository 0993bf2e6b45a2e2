/*
 * A single-method callback that hands a non-null string value to its implementer.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface ValueCallback {
    void onValue(@NotNull String jsonString);
}
