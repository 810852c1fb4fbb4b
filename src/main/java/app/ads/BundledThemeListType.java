package app.ads;

import com.calculator.vault.applock.ChangeThemeActivity;
import com.calculator.vault.applock.data.Theme;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//Type token for a list of themes.
//Used for the bundled theme list, read when none is saved yet.

public class BundledThemeListType extends TypeToken<ArrayList<Theme>> {
    /**
     * The activity argument is unused. The subclass only keeps the generic list type for the
     * superclass.
     */
    public BundledThemeListType(ChangeThemeActivity activity) {
    }
}
