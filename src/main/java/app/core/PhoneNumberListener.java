/*
 * A single-method callback that receives the entered phone number as a non-null string.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

public interface PhoneNumberListener {
    void onPhoneNumberEntered(@NotNull String phoneNumber);
}
