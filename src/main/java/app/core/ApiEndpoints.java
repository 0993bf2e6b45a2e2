package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import annotation.NonNull2;

@StabilityInferred(parameters = 0)
public final class ApiEndpoints {

    @NonNull2
    public static final ApiEndpoints INSTANCE = new ApiEndpoints();

    /**
     * The port is kept as a separate string, and the paths below begin with a slash.
     */
    public static final @NonNull2 String BASE_URL = "https://server.example";
    public static final @NonNull2 String PORT = "7443";

    public static final @NonNull2 String CHECK_MEMBER_PATH = "/MembershipManager/v2/checkMember";
    public static final @NonNull2 String ADD_MEMBER_PATH = "/MembershipManager/v2/addMember";

    public final @NonNull2 String getCheckMemberPath() {
        return CHECK_MEMBER_PATH;
    }

    public final @NonNull2 String getAddMemberPath() {
        return ADD_MEMBER_PATH;
    }

    public final @NonNull2 String getBaseUrl() {
        return BASE_URL;
    }

    public final @NonNull2 String getPort() {
        return PORT;
    }

    /**
     * These are mutable statics, not constants. Any setter changes the value for every user in the
     * process.
     */
    public static int keyA = 59;
    public static int keyB = 39;
    public static int keyC = 19;

    public static final int PAD_LENGTH = 8;

    public final int getKeyC() {
        return keyC;
    }

    /**
     * Writes the static field, so the change is global rather than per instance.
     */
    public final void setKeyC(int keyC) {
        ApiEndpoints.keyC = keyC;
    }

    public final int getKeyA() {
        return keyA;
    }

    public final void setKeyA(int keyA) {
        ApiEndpoints.keyA = keyA;
    }

    public final int getKeyB() {
        return keyB;
    }

    public final void setKeyB(int keyB) {
        ApiEndpoints.keyB = keyB;
    }
}
