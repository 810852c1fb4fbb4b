package app.vault.core.main.util;

//Told by HomeKeyWatcher when the home or recent-apps key is pressed.
public interface HomeKeyListener {
    default void onHomePressed() {
    }

    default void onRecentAppsPressed() {
    }
}
