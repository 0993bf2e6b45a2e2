/*
 * Defines three consecutive request codes starting at 10000000, each exposed as a constant and
 * through a getter on the singleton.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RequestCodes {
    public static final int VERSION = 0;

    @NotNull
    public static final RequestCodes INSTANCE = new RequestCodes();

    /**
     * All three values are distinct, so any handler can tell the three requests apart by code
     * alone.
     */
    public static final int FIRST_CODE = 10_000_000;
    public static final int SECOND_CODE = 10_000_001;
    public static final int THIRD_CODE = 10_000_002;

    public final int getFirstCode() {
        return FIRST_CODE;
    }

    public final int getSecondCode() {
        return SECOND_CODE;
    }

    public final int getThirdCode() {
        return THIRD_CODE;
    }
}
