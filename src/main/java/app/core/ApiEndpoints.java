/*
 * Central store for the membership server's address and paths, three mutable integer settings, the
 * two manager base URLs and the membership fees. Constants are reachable both statically and
 * through getters on the INSTANCE singleton. The keys and fees are static fields, so setters
 * called on INSTANCE change the values that every static reader sees.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ApiEndpoints {

    @NotNull
    public static final ApiEndpoints INSTANCE = new ApiEndpoints();

    /**
     * The port is kept as a separate string rather than inside the base URL, so callers join the
     * two themselves.
     */
    public static final @NotNull String BASE_URL = "https://server.example";
    public static final @NotNull String PORT = "7443";

    /**
     * Both paths start with a slash and share the same service and version segments, differing
     * only in the last segment.
     */
    public static final @NotNull String CHECK_MEMBER_PATH = "/MembershipManager/v2/checkMember";
    public static final @NotNull String ADD_MEMBER_PATH = "/MembershipManager/v2/addMember";

    public final @NotNull String getCheckMemberPath() {
        return CHECK_MEMBER_PATH;
    }

    public final @NotNull String getAddMemberPath() {
        return ADD_MEMBER_PATH;
    }

    public final @NotNull String getBaseUrl() {
        return BASE_URL;
    }

    public final @NotNull String getPort() {
        return PORT;
    }

    /**
     * These are mutable static values: each setter on INSTANCE replaces the value for the whole
     * process, and nothing here checks its range.
     */
    public static int keyA = 59;
    public static int keyB = 39;
    public static int keyC = 19;

    /**
     * A fixed length constant with no setter, unlike the three values above.
     */
    public static final int PAD_LENGTH = 8;

    public final int getKeyC() {
        return keyC;
    }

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

    /**
     * Ads switch and update check, each on its own manager URL (see ManagerEndpoints).
     */
    public static @NotNull String primaryBaseUrl() {
        // The fixed ads manager URL is passed through HostSettings.resolve, and whatever that
        // returns is used as the base.
        return HostSettings.resolve(ManagerEndpoints.ADS_MANAGER_URL);
    }

    public static @NotNull String secondaryBaseUrl() {
        // Same as primaryBaseUrl, but for the update manager URL.
        return HostSettings.resolve(ManagerEndpoints.UPDATE_MANAGER_URL);
    }

    /**
     * Membership fees in yuan, fetched from the membership server at start; 0 until then.
     */
    private static int monthlyMembershipFee = 0;
    /**
     * Fees are stored as whole units, and the setters store any int exactly as given.
     */
    private static int yearlyMembershipFee = 0;
    private static int permanentMembershipFee = 0;

    public static int monthlyPrice() {
        return monthlyMembershipFee;
    }

    public static int yearlyPrice() {
        return yearlyMembershipFee;
    }

    public static int permanentPrice() {
        return permanentMembershipFee;
    }

    /**
     * These instance setters write static fields, so a call on INSTANCE changes what monthlyPrice,
     * yearlyPrice and permanentPrice return everywhere.
     */
    public final void setMonthlyMembershipFee(int fee) {
        ApiEndpoints.monthlyMembershipFee = fee;
    }

    public final void setYearlyMembershipFee(int fee) {
        ApiEndpoints.yearlyMembershipFee = fee;
    }

    public final void setPermanentMembershipFee(int fee) {
        ApiEndpoints.permanentMembershipFee = fee;
    }
}
