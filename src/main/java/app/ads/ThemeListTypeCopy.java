package app.ads;

import com.calculator.vault.applock.ChangeThemeActivity;
import com.calculator.vault.applock.data.Theme;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

//Type token for a list of themes.

public class ThemeListTypeCopy extends TypeToken<ArrayList<Theme>> {
    /**
     * The activity argument is unused. The subclass only keeps the generic list type for the
     * superclass.
     */
    public ThemeListTypeCopy(ChangeThemeActivity activity) {
    }
}
