/*
 * A single-method callback that receives a non-null message about a paid membership fee.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface MembershipListener {
    void onMembershipFeePaid(@NotNull String message);
}
