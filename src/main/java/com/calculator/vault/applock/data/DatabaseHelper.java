/*
 * Opens the ORMLite-backed SQLite database and creates each entity table listed in TABLES if it is
 * missing; callers then get typed DAOs keyed by Integer through the getters. A new entity must be
 * added to TABLES, because both onCreate and onUpgrade build tables only from that array.
 */
package com.calculator.vault.applock.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's database, calculatorVault.db: every hidden item, the trash, intruder selfies and the
 * app-lock tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "calculatorVault.db";
    private static final int DATABASE_VERSION = 1;
    private static final Class<?>[] TABLES = {HidePhotos.class, HideMovies.class, HideOthers.class, IntruderSelfie.class,
            ApplicationListInfo.class, Trash.class, ApplockUserProfile.class, AppLockUserProfileApps.class, TimeLock.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists lets onUpgrade reuse this loop without failing on tables that
                // already exist.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw SQLException, so a failure is rethrown unchecked and opening
            // the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // A version bump only adds tables that are missing; existing tables keep their columns and
        // rows.
        onCreate(database, connectionSource);
    }

    /**
     * Each getter returns getDao for its own class and throws SQLException when the DAO cannot be
     * built.
     */
    public Dao<HidePhotos, Integer> getHidePicturesDao() throws SQLException {
        return getDao(HidePhotos.class);
    }

    public Dao<HideMovies, Integer> getHideMoviesDao() throws SQLException {
        return getDao(HideMovies.class);
    }

    public Dao<HideOthers, Integer> getHideOthersDao() throws SQLException {
        return getDao(HideOthers.class);
    }

    public Dao<IntruderSelfie, Integer> getIntruderSelfieDao() throws SQLException {
        return getDao(IntruderSelfie.class);
    }

    public Dao<ApplicationListInfo, Integer> getLockApplicationListInfosDao() throws SQLException {
        return getDao(ApplicationListInfo.class);
    }

    public Dao<Trash, Integer> getTrashDao() throws SQLException {
        return getDao(Trash.class);
    }

    public Dao<ApplockUserProfile, Integer> getUserProfilesDao() throws SQLException {
        return getDao(ApplockUserProfile.class);
    }

    public Dao<AppLockUserProfileApps, Integer> getUserProfileAppsDao() throws SQLException {
        return getDao(AppLockUserProfileApps.class);
    }

    public Dao<TimeLock, Integer> getTimeLockDao() throws SQLException {
        return getDao(TimeLock.class);
    }
}
