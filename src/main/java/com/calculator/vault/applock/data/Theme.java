package com.calculator.vault.applock.data;

/**
 * A lock-screen theme from res/raw/theme.json: its shown name and the prefix of its drawables
 * (prefix_bg, prefix_circle, prefix_circle_selected, prefix_circle_error). Two themes are equal when
 * they have the same prefix, whichever of them is selected.
 */
public class Theme {
    private String name;
    private String prefix;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Theme && prefix != null && prefix.equals(((Theme) o).prefix);
    }

    @Override
    public int hashCode() {
        return prefix != null ? prefix.hashCode() : 0;
    }
}
