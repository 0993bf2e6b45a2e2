/*
 * Holds one fixed message code, reachable as a constant and through a getter on the shared
 * singleton.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MessageCodes {
    public static final int VERSION = 0;

    @NotNull
    public static final MessageCodes INSTANCE = new MessageCodes();

    public static final int MESSAGE_CODE = 20_000_000;

    public final int getMessageCode() {
        return MESSAGE_CODE;
    }
}
