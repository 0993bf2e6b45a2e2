/*
 * Holds the ads manager and update manager base URLs, each ending in a slash, plus one request
 * name, all exposed as constants and through getters on a singleton.
 */
package app.core;

import androidx.compose.runtime.internal.StabilityInferred;
import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ManagerEndpoints {
    public static final int VERSION = 0;

    @NotNull
    public static final ManagerEndpoints INSTANCE = new ManagerEndpoints();

    /**
     * The two services run on the same host on different ports, and ApiEndpoints passes each URL
     * through HostSettings.resolve before use.
     */
    public static final @NotNull String ADS_MANAGER_URL = "https://server.example:7445/AdsManager/";
    public static final @NotNull String UPDATE_MANAGER_URL = "https://server.example:7447/UpdateManager/";

    public static final @NotNull String ADD_ITEM_TO_MENU = "AddItemToMenu";

    public final @NotNull String getAddItemToMenu() {
        return ADD_ITEM_TO_MENU;
    }

    public final @NotNull String getAdsManagerUrl() {
        return ADS_MANAGER_URL;
    }

    public final @NotNull String getUpdateManagerUrl() {
        return UPDATE_MANAGER_URL;
    }
}
