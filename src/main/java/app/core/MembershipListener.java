package app.core;

import annotation.NonNull2;

public interface MembershipListener {
    /**
     * Single callback that receives one message string.
     */
    void onMembershipFeePaid(@NonNull2 String message);
}
