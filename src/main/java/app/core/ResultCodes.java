/*
 * Defines three fixed result codes, exposed as constants and through getters on the singleton.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ResultCodes {

    public static final int VERSION = 0;

    @NotNull
    public static final ResultCodes INSTANCE = new ResultCodes();

    /**
     * LIMIT_CODE lies in a different range from the other two codes, which are consecutive from
     * 300000000.
     */
    public static final int LIMIT_CODE = 3_000_008;
    public static final int BASE_CODE = 300_000_000;
    public static final int NEXT_CODE = 300_000_001;

    public final int getNextCode() {
        return NEXT_CODE;
    }

    public final int getLimitCode() {
        return LIMIT_CODE;
    }

    public final int getBaseCode() {
        return BASE_CODE;
    }

}
