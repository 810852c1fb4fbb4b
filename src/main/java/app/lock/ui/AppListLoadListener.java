package app.lock.ui;

/**
 * Callbacks the host of an app list provides: showing or hiding chrome, and the list starting and
 * finishing its load.
 */
public interface AppListLoadListener {
    void setChromeVisible(boolean visible);

    void onAppsLoaded();

    void onAppsLoading();
}
