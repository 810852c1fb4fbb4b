/*
 * Showcase-sequence listener whose onShow does nothing, so showing each sequence item triggers no
 * extra work; the constructor accepts the activity but keeps no reference to it.
 */
package app.ads;

import com.calculator.vault.applock.AppLockEditProfileActivity;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Empty callback used in AppLockEditProfileActivity.
 */
public class EditProfileNoOpCallback implements MaterialShowcaseSequence.OnSequenceItemShownListener {
    public EditProfileNoOpCallback(AppLockEditProfileActivity activity) {
    }
    
    @Override
    public void onShow(MaterialShowcaseView itemView, int position) {
        // Intentionally empty
    }
}
