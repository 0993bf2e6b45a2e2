/*
 * Defines three fixed error codes for network, timeout and server failures, each exposed as a
 * constant and through a getter on the singleton.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ErrorCodes {
    public static final int VERSION = 0;

    @NotNull
    public static final ErrorCodes INSTANCE = new ErrorCodes();

    /**
     * The codes are consecutive from 400000, so each one is distinct from the others.
     */
    public static final int NETWORK_ERROR = 400_000;
    public static final int TIMEOUT_ERROR = 400_001;
    public static final int SERVER_ERROR = 400_002;

    public final int getTimeoutError() {
        return TIMEOUT_ERROR;
    }

    public final int getServerError() {
        return SERVER_ERROR;
    }

    public final int getNetworkError() {
        return NETWORK_ERROR;
    }
}
