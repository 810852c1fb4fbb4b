/*
 * Copies the app's calculatorVault.db file to .CalculatorVault/calculatorVaultbackup.db on
 * external storage, on IntentService's worker thread, after requestBackup sends the backup action.
 */
package com.calculator.vault.applock.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class BackupFilesIntentService extends IntentService {

    /**
     * onHandleIntent ignores any intent whose action differs from this one.
     */
    private static final String ACTION_BACKUP = "calculatorVault.action.BACKUP";

    public BackupFilesIntentService() {
        super("BackupFilesIntentService");
    }

    /**
     * An exception from startService, such as a refused background start, is only printed, and no
     * backup happens.
     */
    public static void requestBackup(Context context) {
        try {
            Intent intent = new Intent(context, BackupFilesIntentService.class);
            intent.setAction(ACTION_BACKUP);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BACKUP.equals(action)) {
                try {
                    // Nothing is copied when external storage is not writable or the database file
                    // does not exist yet.
                    if (Environment.getExternalStorageDirectory().canWrite()) {
                        String databasePath = getDatabasePath("calculatorVault.db").getAbsolutePath();
                        String backupDBPath = Environment.getExternalStorageDirectory() + "/.CalculatorVault/calculatorVaultbackup.db";
                        File currentDB = new File(databasePath);
                        File backupDB = new File(backupDBPath);
                        if (currentDB.exists()) {
                            // This creates the hidden folder if it is missing. FileOutputStream
                            // truncates an existing backup file before it is overwritten.
                            backupDB.getParentFile().mkdirs();
                            FileChannel fileChannel = new FileInputStream(currentDB).getChannel();
                            FileChannel backupChannel = new FileOutputStream(backupDB).getChannel();
                            // Copies size bytes from position 0, so the backup holds the whole
                            // database as it is at that moment.
                            backupChannel.transferFrom(fileChannel, 0, fileChannel.size());
                            fileChannel.close();
                            backupChannel.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
