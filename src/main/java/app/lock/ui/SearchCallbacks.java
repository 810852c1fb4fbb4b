package app.lock.ui;

/**
 * Callbacks the host provides for showing or hiding chrome, page taps and page changes.
 */
public interface SearchCallbacks {
    void setChromeVisible(boolean visible);

    void onPageTap();

    void onPageChanged();
}
