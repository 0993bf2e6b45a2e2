/*
 * Holds one fixed integer action code, reachable both as a constant and through a getter on a
 * shared singleton instance.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ActionCodes {
    public static final int VERSION = 0;

    @NotNull
    public static final ActionCodes INSTANCE = new ActionCodes();

    public static final int ACTION_CODE = 1_000_001;

    public final int getActionCode() {
        return ACTION_CODE;
    }
}
