package app.core;

import annotation.NonNull2;

public interface StatusCallback {
    /**
     * Receives a status text together with a numeric code.
     */
    void onStatusChanged(@NonNull2 String status, int code);
}
