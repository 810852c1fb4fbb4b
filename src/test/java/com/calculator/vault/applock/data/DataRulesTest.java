/*
 * Checks the ordering and equality rules of the app-lock list rows and the per-profile app rows,
 * under Robolectric and against the database that a real DatabaseHelper opens. Each test writes
 * rows through the helper's DAOs, reads them back and asserts on the sorted list or on contains
 * and indexOf, which go through equals.
 */
package com.calculator.vault.applock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.FirebaseApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the app-lock lists rest on, on rows read back through a real DatabaseHelper. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
    /**
     * One helper per test instance, taken from OpenHelperManager; each getHelper must be matched
     * by one releaseHelper, which tearDown does.
     */
    private final DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);

    @After
    public void tearDown() {
        // Releasing after every test lets OpenHelperManager close the database once no one holds
        // it, and clearing FirebaseApp carries no instance over into the next test.
        OpenHelperManager.releaseHelper();
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void appListSortsHeadersAboveTheirAppsAndKnowsAnAppByPackage() throws Exception {
        helper.getLockApplicationListInfosDao().create(new ApplicationListInfo("com.a", "A", true, "1", "1.0", 1));
        helper.getLockApplicationListInfosDao().create(new ApplicationListInfo("com.b", "B", false, "1", "1.0", 5));
        List<ApplicationListInfo> list = new ArrayList<>(helper.getLockApplicationListInfosDao().queryForAll());
        // Headers have a title and a number but no package, so these rows test that sorting
        // interleaves both kinds.
        list.add(new ApplicationListInfo("Apps", 2, false));
        list.add(new ApplicationListInfo("Important", 6, false));
        Collections.sort(list);

        // The expected order follows the last number falling: Important 6, B 5, Apps 2, A 1, so
        // each header sits just above an app one below it.
        assertEquals(List.of("Important", "B", "Apps", "A"), list.stream().map(ApplicationListInfo::getAppName).toList());
        assertTrue(list.get(1).isApp());
        assertFalse(list.get(0).isApp());
        // a row of another label or lock state is the same app: the list adds it only once
        assertTrue(list.contains(new ApplicationListInfo("com.a", "Other", false, "2", "2.0", 1)));
        // Index 3 is the stored A row, found although this probe differs in its lock flag, and
        // com.c below is unequal despite the same label.
        assertEquals(3, list.indexOf(new ApplicationListInfo("com.a", "A", false, "1", "1.0", 1)));
        assertFalse(list.contains(new ApplicationListInfo("com.c", "A", true, "1", "1.0", 1)));
    }

    @Test
    public void profileAppsAreTheSameAppByPackageWhateverTheirProfile() throws Exception {
        ApplockUserProfile work = new ApplockUserProfile("Work", false);
        helper.getUserProfilesDao().create(work);
        AppLockUserProfileApps stored = new AppLockUserProfileApps();
        stored.setUserProfile(work);
        stored.setPackageName("com.a");
        helper.getUserProfileAppsDao().create(stored);

        // Reads the row back by its profile column, so the asserts run on what the database
        // returned, not on stored.
        List<AppLockUserProfileApps> read = helper.getUserProfileAppsDao().queryBuilder().where().eq("userProfile_id", work.getProfileId()).query();
        AppLockUserProfileApps ticked = new AppLockUserProfileApps();
        ticked.setPackageName("com.a");
        AppLockUserProfileApps other = new AppLockUserProfileApps();
        other.setPackageName("com.b");

        // The name coming back shows the read row carries the whole profile, not just its id.
        assertEquals("Work", read.get(0).userProfile.getProfileName());
        assertTrue(read.contains(ticked));
        assertFalse(read.contains(other));
    }
}
