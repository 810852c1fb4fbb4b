package com.calculator.vault.applock;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.common.internal.Preconditions;

import f.b.c.j_2;

import app.ads.ExitAdsConfigListener;
import app.ads.ExitDismissListener;
import app.ads.ExitFinishListener;
import app.ads2.VaultUtils;
import g.f.e.g0.k_2;
import g.f.e.i_2;
import g.f.e.s.d_2;
import g.f.e.s.f_2;
import g.f.e.s.g_2;
import g.f.e.s.m.v;

import java.util.Objects;

/**
 * Exit screen; when SplashActivity.showExitScreen is set, leaving goes through a confirmation
 * dialog, otherwise the whole task finishes at once.
 */
public class ExitActivity extends j_2 {
    public TextView exitText;
    public k_2 remoteConfig;
    public Dialog thanksDialog;
    public NativeAdLayout nativeAdContainer;
    public CardView fbNativeCard;
    public LinearLayout fbBannerLayout;
    public CardView admobNativeCard;
    public FrameLayout admobBannerFrame;
    public FrameLayout commonFrame;
    public TextView adLayoutText;
    public NativeAdLayout dialogNativeAdContainer;
    public CardView dialogFbNativeCard;
    public TextView dialogAdText;
    public CardView dialogAdmobNativeCard;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit);
        remoteConfig = VaultUtils.initRemoteConfig();
        // Resolve the database instance and prepare the "app_data" reference
        i_2 firebaseApp = i_2.c();
        firebaseApp.b();
        // The configured database URL takes priority; only when it is null is one built from the
        // project id.
        String databaseUrl = firebaseApp.c_3.c;
        if (databaseUrl == null) {
            firebaseApp.b();
            // Without either a URL or a project id there is nothing to derive an address from, so
            // creation fails here.
            if (firebaseApp.c_3.g == null) {
                throw new d_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder builder = new StringBuilder().append("https://");
            firebaseApp.b();
            databaseUrl = builder.append(firebaseApp.c_3.g).append("-default-rtdb.firebaseio.com").toString();
        }
        f_2 database;
        // Lookup runs under the class lock so concurrent callers get the same database object for
        // one URL.
        synchronized (f_2.class) {
            // An empty URL, as opposed to null, is not rebuilt from the project id and is rejected
            // here.
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new d_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.b();
            g_2 component = firebaseApp.d.a(g_2.class);
            Preconditions.checkNotNull(component, "Firebase Database component is not present.");
            g.f.e.s.m.t0.f_2 parsedUrl = g.f.e.s.m.t0.j_2.c(databaseUrl);
            // The URL must name the database root; any path part makes it invalid.
            if (!parsedUrl.b.isEmpty()) {
                throw new d_2("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            database = component.a(parsedUrl.a);
        }
        // The repository is created lazily once per database; the lock keeps two threads from
        // building it twice.
        synchronized (database) {
            if (database.c == null) {
                Objects.requireNonNull(database.a);
                database.c = v.a(database.b, database.a, database);
            }
        }
        // The child name "app_data" is validated and a path built, but neither result is kept.
        g.f.e.s.m.t0.k_2.b("app_data");
        new g.f.e.s.m.j_2("app_data");
        g.f.e.s.m.u0.d_2 referenceDefaults = g.f.e.s.m.u0.d_2.i;
        fbNativeCard = findViewById(R.id.card_square_fb_native);
        admobNativeCard = findViewById(R.id.card_square_admob_native);
        admobBannerFrame = findViewById(R.id.banner_square_admob);
        fbBannerLayout = findViewById(R.id.banner_square_fb);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        commonFrame = findViewById(R.id.framcommon);
        adLayoutText = findViewById(R.id.layout_ad);
        exitText = findViewById(R.id.tvExit);
        thanksDialog = new Dialog(this, R.style.UploadDialog);
        thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        thanksDialog.setContentView(R.layout.dialog_thanks);
        // These views come from the dialog's layout, so they exist even though the dialog is not
        // yet shown.
        dialogAdText = thanksDialog.findViewById(R.id.layout_ad);
        dialogAdmobNativeCard = thanksDialog.findViewById(R.id.card_square_admob_native);
        // This lookup uses the activity's layout, not the dialog's, so it returns the same view as
        // fbNativeCard.
        dialogFbNativeCard = findViewById(R.id.card_square_fb_native);
        dialogNativeAdContainer = thanksDialog.findViewById(R.id.native_ad_container);
        // Ad labels are shown only when online, and ads are requested only after remote config
        // finishes.
        if (VaultUtils.isNetworkAvailable(this)) {
            adLayoutText.setVisibility(View.VISIBLE);
            dialogAdText.setVisibility(View.VISIBLE);
            remoteConfig.a().addOnCompleteListener(this, new ExitAdsConfigListener(this));
        } else {
            // The screen label keeps its space (INVISIBLE) while the dialog label collapses
            // (GONE).
            adLayoutText.setVisibility(View.INVISIBLE);
            dialogAdText.setVisibility(View.GONE);
        }
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashActivity.showExitScreen) {
                    thanksDialog.show();
                    // Button listeners are set on every click, replacing the previous ones, since
                    // the dialog is reused.
                    thanksDialog.findViewById(R.id.llYes).setOnClickListener(new ExitFinishListener(ExitActivity.this));
                    thanksDialog.findViewById(R.id.llNo).setOnClickListener(new ExitDismissListener(ExitActivity.this));
                } else {
                    finishAffinity();
                }
            }
        });
    }
}
