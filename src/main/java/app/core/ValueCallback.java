package app.core;

import annotation.NonNull2;

public interface ValueCallback {
    /**
     * Receives the value as JSON text, and parsing is left to the implementer.
     */
    void onValue(@NonNull2 String jsonString);
}
