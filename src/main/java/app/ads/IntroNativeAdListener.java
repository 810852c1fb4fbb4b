/*
 * Once the remote config fetch completes, chooses the ad network for the intro screen's five
 * native ad slots from the native_welcome_scroll value. The five slots are parallel: the card,
 * container and placeholder text fields share the suffixes none, 1, 2, 3 and 4, and every branch
 * handles them in that order. The cards of the unused network are hidden before the chosen
 * network's cards are shown and filled, so each slot ends with exactly one visible card.
 */
package app.ads;

import com.calculator.vault.applock.IntroActivity2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads2.VaultUtils;

public class IntroNativeAdListener implements OnCompleteListener<Boolean> {
    private final IntroActivity2 introActivity;

    public IntroNativeAdListener(IntroActivity2 introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // The task outcome is not checked; the value is read even if the fetch failed.
        String nativeAdType = this.introActivity.remoteConfig.getString("native_welcome_scroll");

        // ADMOB hides the Facebook cards (8 is View.GONE) and shows the AdMob cards (0 is
        // View.VISIBLE).
        if (nativeAdType.equals("ADMOB")) {
            this.introActivity.fbNativeCard.setVisibility(8);
            this.introActivity.fbNativeCard1.setVisibility(8);
            this.introActivity.fbNativeCard2.setVisibility(8);
            this.introActivity.fbNativeCard3.setVisibility(8);
            this.introActivity.fbNativeCard4.setVisibility(8);
            this.introActivity.admobNativeCard.setVisibility(0);
            this.introActivity.admobNativeCard1.setVisibility(0);
            this.introActivity.admobNativeCard2.setVisibility(0);
            this.introActivity.admobNativeCard3.setVisibility(0);
            this.introActivity.admobNativeCard4.setVisibility(0);

            // Each AdMob card is filled by its own call, paired with the placeholder text of the
            // same suffix. Adding a slot means adding its card, its placeholder and its call in
            // both AdMob branches.
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard, this.introActivity.nativePlaceholderText);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard1, this.introActivity.nativePlaceholderText1);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard2, this.introActivity.nativePlaceholderText2);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard3, this.introActivity.nativePlaceholderText3);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard4, this.introActivity.nativePlaceholderText4);

        } else if (nativeAdType.equals("FB")) {
            // FB reverses the switch: the Facebook cards become visible and the AdMob cards are
            // hidden.
            this.introActivity.fbNativeCard.setVisibility(0);
            this.introActivity.fbNativeCard1.setVisibility(0);
            this.introActivity.fbNativeCard2.setVisibility(0);
            this.introActivity.fbNativeCard3.setVisibility(0);
            this.introActivity.fbNativeCard4.setVisibility(0);
            this.introActivity.admobNativeCard.setVisibility(8);
            this.introActivity.admobNativeCard1.setVisibility(8);
            this.introActivity.admobNativeCard2.setVisibility(8);
            this.introActivity.admobNativeCard3.setVisibility(8);
            this.introActivity.admobNativeCard4.setVisibility(8);

            // Facebook ads load into the adContainer fields, not the fbNativeCard views whose
            // visibility was set above. They are paired by suffix with the placeholder texts.
            VaultUtils.loadFacebookWelcomeNativeAd(this.introActivity, this.introActivity.adContainer, this.introActivity.nativePlaceholderText);
            VaultUtils.loadFacebookWelcomeNativeAd(this.introActivity, this.introActivity.adContainer1, this.introActivity.nativePlaceholderText1);
            VaultUtils.loadFacebookWelcomeNativeAd(this.introActivity, this.introActivity.adContainer2, this.introActivity.nativePlaceholderText2);
            VaultUtils.loadFacebookWelcomeNativeAd(this.introActivity, this.introActivity.adContainer3, this.introActivity.nativePlaceholderText3);
            VaultUtils.loadFacebookWelcomeNativeAd(this.introActivity, this.introActivity.adContainer4, this.introActivity.nativePlaceholderText4);

        } else {
            // Any other value behaves exactly like ADMOB. The two branches are copies, so a change
            // to one must be repeated in the other.
            this.introActivity.fbNativeCard.setVisibility(8);
            this.introActivity.fbNativeCard1.setVisibility(8);
            this.introActivity.fbNativeCard2.setVisibility(8);
            this.introActivity.fbNativeCard3.setVisibility(8);
            this.introActivity.fbNativeCard4.setVisibility(8);
            this.introActivity.admobNativeCard.setVisibility(0);
            this.introActivity.admobNativeCard1.setVisibility(0);
            this.introActivity.admobNativeCard2.setVisibility(0);
            this.introActivity.admobNativeCard3.setVisibility(0);
            this.introActivity.admobNativeCard4.setVisibility(0);

            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard, this.introActivity.nativePlaceholderText);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard1, this.introActivity.nativePlaceholderText1);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard2, this.introActivity.nativePlaceholderText2);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard3, this.introActivity.nativePlaceholderText3);
            VaultUtils.loadNativeAdInto(this.introActivity, this.introActivity.admobNativeCard4, this.introActivity.nativePlaceholderText4);
        }
    }
}
