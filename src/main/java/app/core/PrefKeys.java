package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import annotation.NonNull2;

@StabilityInferred(parameters = 0)
public final class PrefKeys {
    public static final int VERSION = 0;

    @NonNull2
    public static final PrefKeys INSTANCE = new PrefKeys();

    /**
     * Stored preference key names. Changing a string means values saved under the old name are no
     * longer found. Constant and value can differ in case, for example IS_VIP maps to "isVIP".
     */
    public static final @NonNull2 String ITEM_CATEGORY_LIST = "itemCategoryList";
    public static final @NonNull2 String RESTAURANT_PHONE = "restaurantPhone";
    public static final @NonNull2 String RESTAURANT_NAME = "restaurantName";
    public static final @NonNull2 String LAST_ADDED_ITEM_CATEGORY = "lastAddedItemCategory";
    public static final @NonNull2 String CAMERA_IMAGE_FILE_PATH = "cameraImageFilePath";
    public static final @NonNull2 String IS_TERMS_AGREED = "isTermsAgreed";
    public static final @NonNull2 String IS_VIP = "isVIP";

    public final @NonNull2 String getCameraImageFilePath() {
        return CAMERA_IMAGE_FILE_PATH;
    }

    public final @NonNull2 String getItemCategoryList() {
        return ITEM_CATEGORY_LIST;
    }

    public final @NonNull2 String getLastAddedItemCategory() {
        return LAST_ADDED_ITEM_CATEGORY;
    }

    public final @NonNull2 String getRestaurantName() {
        return RESTAURANT_NAME;
    }

    public final @NonNull2 String getRestaurantPhone() {
        return RESTAURANT_PHONE;
    }

    public final @NonNull2 String getIsTermsAgreed() {
        return IS_TERMS_AGREED;
    }

    public final @NonNull2 String getIsVip() {
        return IS_VIP;
    }
}
