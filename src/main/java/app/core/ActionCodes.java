package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import annotation.NonNull2;

@StabilityInferred(parameters = 0)
public final class ActionCodes {
    public static final int VERSION = 0;

    @NonNull2
    public static final ActionCodes INSTANCE = new ActionCodes();

    /**
     * Available both as a constant and through INSTANCE.getActionCode().
     */
    public static final int ACTION_CODE = 1_000_001;

    public final int getActionCode() {
        return ACTION_CODE;
    }
}
