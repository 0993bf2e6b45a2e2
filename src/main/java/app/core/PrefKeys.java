/*
 * Collects the string keys used to store and read app preferences: restaurant details, item
 * categories, a camera image path, terms agreement, VIP status, the ad switch and a status value.
 * Each key is a fixed constant, and the getters on the singleton return the same strings.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class PrefKeys {
    public static final int VERSION = 0;

    @NotNull
    public static final PrefKeys INSTANCE = new PrefKeys();

    public static final @NotNull String ITEM_CATEGORY_LIST = "itemCategoryList";
    public static final @NotNull String RESTAURANT_PHONE = "restaurantPhone";
    public static final @NotNull String RESTAURANT_NAME = "restaurantName";
    public static final @NotNull String LAST_ADDED_ITEM_CATEGORY = "lastAddedItemCategory";
    public static final @NotNull String CAMERA_IMAGE_FILE_PATH = "cameraImageFilePath";
    /**
     * These key strings are the names values are stored under, so renaming one leaves previously
     * saved values under the old name, unreachable.
     */
    public static final @NotNull String IS_TERMS_AGREED = "isTermsAgreed";
    public static final @NotNull String IS_VIP = "isVIP";
    /**
     * The stored key text differs from the constant name, so search the code by the constant
     * rather than by the string.
     */
    public static final @NotNull String AD_ENABLED = "isShowAds";
    /**
     * STATUS_KEY and AD_ENABLED have no getters, unlike the other keys, so they are reached only
     * through the constants.
     */
    public static final @NotNull String STATUS_KEY = "status";

    public final @NotNull String getCameraImageFilePath() {
        return CAMERA_IMAGE_FILE_PATH;
    }

    public final @NotNull String getItemCategoryList() {
        return ITEM_CATEGORY_LIST;
    }

    public final @NotNull String getLastAddedItemCategory() {
        return LAST_ADDED_ITEM_CATEGORY;
    }

    public final @NotNull String getRestaurantName() {
        return RESTAURANT_NAME;
    }

    public final @NotNull String getRestaurantPhone() {
        return RESTAURANT_PHONE;
    }

    public final @NotNull String getIsTermsAgreed() {
        return IS_TERMS_AGREED;
    }

    public final @NotNull String getIsVip() {
        return IS_VIP;
    }
}
