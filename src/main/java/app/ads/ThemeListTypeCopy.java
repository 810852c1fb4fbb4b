package app.ads;

import com.calculator.vault.applock.ChangeThemeActivity;
import com.calculator.vault.applock.data.Theme;

import g.f.g.f0.a;

import java.util.ArrayList;

//Type token for a list of themes.

public class ThemeListTypeCopy extends a<ArrayList<Theme>> {
    /**
     * The activity argument is unused. The subclass only keeps the generic list type for the
     * superclass.
     */
    public ThemeListTypeCopy(ChangeThemeActivity activity) {
    }
}
