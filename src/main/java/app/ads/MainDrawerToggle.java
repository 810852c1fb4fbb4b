/*
 * Drawer toggle that passes construction, open and close events to ActionBarDrawerToggle but
 * overrides onDrawerSlide with an empty body, so slide progress never reaches the base class. The
 * first activity argument is unused; hostActivity is the one given to the base class.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.calculator.vault.applock.MainActivity;

/**
 * Drawer toggle for MainActivity.
 * Sliding the drawer does not animate the toggle icon.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

    public MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
}
