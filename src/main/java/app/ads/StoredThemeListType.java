package app.ads;

import com.calculator.vault.applock.ChangeThemeActivity;
import com.calculator.vault.applock.data.Theme;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//Type token for a list of themes.
//Used for the theme list saved in the preferences.

public class StoredThemeListType extends TypeToken<ArrayList<Theme>> {
    /**
     * The activity argument is unused. The subclass exists only so the generic type is kept for
     * the superclass.
     */
    public StoredThemeListType(ChangeThemeActivity activity) {
    }
}
