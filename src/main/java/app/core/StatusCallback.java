/*
 * A callback that receives a non-null status string together with an integer code.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface StatusCallback {
    void onStatusChanged(@NotNull String status, int code);
}
