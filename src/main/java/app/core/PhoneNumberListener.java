package app.core;

import annotation.NonNull2;

public interface PhoneNumberListener {
    /**
     * The number arrives as a string, so leading zeros and a plus sign are kept.
     */
    void onPhoneNumberEntered(@NonNull2 String phoneNumber);
}
