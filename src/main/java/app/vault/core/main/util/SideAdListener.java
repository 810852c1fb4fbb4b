package app.vault.core.main.util;

//Told by SideAdManager when the home or recent-apps key is pressed.
public interface SideAdListener {
    default void onHomePressed() {
    }

    default void onRecentAppsPressed() {
    }
}
