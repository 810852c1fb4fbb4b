package com.calculator.vault.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.BackendServer;

/**
 * The host's part, as a device does it: Robolectric creates the App class, the launcher entry of the
 * manifest is resolved and started, and the first screen is saved to target/start-screen.png.
 * Before it, the backend stand-in (stubs/backend) starts on port 8080, where stubs/firestore.json
 * points, and the system properties point RetrofitClient and the more-apps logos at it.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** Resolves the MAIN/LAUNCHER entry (the activity-alias) and starts the activity it targets. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        App app = (App) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(main, 0);
        ActivityInfo info = entries.get(0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        Intent intent = new Intent(main).setClassName(app, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(8080, new File("stubs/backend/config.json"));
        System.setProperty("backend.base_url", server.baseUrl());
        System.setProperty("backend.logo_url", server.baseUrl() + "images/");
        try {
            show();
        } finally {
            server.stop();
        }
    }

    private static void show() throws Exception {
        Activity activity = launch().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("first screen: " + activity.getClass().getName() + " -> " + out.getAbsolutePath());
        // the splash's config request: wait for the stand-in's answer
        for (long end = System.currentTimeMillis() + 20000; SplashActivity.moreApps.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        System.out.println("backend stand-in: the splash read " + SplashActivity.moreApps.size() + " more apps");
    }
}
