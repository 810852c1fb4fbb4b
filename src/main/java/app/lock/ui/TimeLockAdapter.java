/*
 * Shows each TimeLock as an expandable row with a time, an on/off switch, seven weekday boxes, a
 * name and a linked profile, and keeps the database and weekly alarms in step with every edit.
 * Each edit writes the changed column through the ORMLite time-lock DAO, matched by timeLock_id,
 * then updates the in-memory lock, then sets or cancels AlarmManager alarms. Days are stored as a
 * comma-joined string of checkbox labels; setAlarms splits it and setAlarm maps each label through
 * getDayNumber to a weekday and one PendingIntent slot. Listeners are rebuilt on every bind,
 * capture that bind's position and read the lock from timeLocks when they fire. The switch and
 * delete dialogs cast the context to an Activity, so the adapter must be built with one.
 */
package app.lock.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.CollapseAnimation;
import app.ads2.ExpandAnimation;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.ApplockUserProfile;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.TimeLock;
import com.calculator.vault.applock.receiver.AlarmReceiver;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TimeLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled by getDatabaseHelper when it is null; DAO access in this class goes through that
     * getter.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Must be an Activity, because the switch and delete dialogs cast it to check isFinishing; it
     * also starts activities and looks up the alarm service.
     */
    public Context context;
    /**
     * May be null, in which case getItemCount reports 0; the listeners and updateDays edit its
     * elements in place.
     */
    public List<TimeLock> timeLocks;
    /**
     * Replaced by a fresh queryForAll each time the enable-profile dialog opens; if that query
     * throws, the previous list, empty at start, is shown.
     */
    public List<ApplockUserProfile> profiles;
    public Dao<ApplockUserProfile, Integer> profileDao = null;
    /**
     * Adapter of the profile dialog opened most recently; replaced on each opening.
     */
    public ProfileListAdapter profileAdapter;
    /**
     * Overwritten on every bind; the row's listeners read their own lock by position.
     */
    public TimeLock currentLock;
    /**
     * Shared by all rows. It holds whatever day the last bind or checkbox change stored.
     */
    public String selectedDay;

    public TimeLockAdapter(Context context, List<TimeLock> timeLocks, DatabaseHelper databaseHelper) {
        this.context = context;
        this.timeLocks = timeLocks;
        this.databaseHelper = databaseHelper;
        this.profiles = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_lock_item, parent, false);
        return new TimeLockViewHolder(view);
    }

    public String tag = TimeLockAdapter.class.getSimpleName();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TimeLockViewHolder holder = (TimeLockViewHolder) viewHolder;
        currentLock = timeLocks.get(position);
        // Shown as stored, so 07:05 reads "7:5", since the picker stores hour and minute without
        // padding.
        holder.timeText.setText(currentLock.getCurrentTime());
        if (currentLock.isTimeLocked) {
            holder.timeSwitch.setChecked(true);
        } else {
            holder.timeSwitch.setChecked(false);
        }
        // "Mon,Wed," splits to [Mon, Wed], because split drops the trailing empty string that
        // updateDays' trailing comma leaves; a null or empty string leaves the list empty and
        // every box unchecked.
        ArrayList<String> days = new ArrayList<>();
        if (!TextUtils.isEmpty(currentLock.getDays())) {
            days = new ArrayList<>(Arrays.asList(currentLock.getDays().split(",")));
        }
        // A recycled holder still has the listeners of the row it showed before; they must not
        // hear the boxes being set for this row.
        for (CheckBox box : new CheckBox[]{holder.sundayCheck, holder.mondayCheck, holder.tuesdayCheck, holder.wednesdayCheck, holder.thursdayCheck, holder.fridayCheck, holder.saturdayCheck}) {
            box.setOnCheckedChangeListener(null);
        }
        // A box is checked when its own label text is among the stored tokens; the tokens are
        // themselves box labels written by updateDays.
        holder.sundayCheck.setChecked(days.contains(holder.sundayCheck.getText().toString()));
        holder.mondayCheck.setChecked(days.contains(holder.mondayCheck.getText().toString()));
        holder.tuesdayCheck.setChecked(days.contains(holder.tuesdayCheck.getText().toString()));
        holder.wednesdayCheck.setChecked(days.contains(holder.wednesdayCheck.getText().toString()));
        holder.thursdayCheck.setChecked(days.contains(holder.thursdayCheck.getText().toString()));
        holder.fridayCheck.setChecked(days.contains(holder.fridayCheck.getText().toString()));
        holder.saturdayCheck.setChecked(days.contains(holder.saturdayCheck.getText().toString()));

        // selectedDay takes the first checked day in Sunday-to-Saturday order; with no box checked
        // it keeps whatever an earlier bind or toggle left.
        if (holder.sundayCheck.isChecked()) {
            selectedDay = "Sun";
        } else if (holder.mondayCheck.isChecked()) {
            selectedDay = "Mon";
        } else if (holder.tuesdayCheck.isChecked()) {
            selectedDay = "Tue";
        } else if (holder.wednesdayCheck.isChecked()) {
            selectedDay = "Wed";
        } else if (holder.thursdayCheck.isChecked()) {
            selectedDay = "Thu";
        } else if (holder.fridayCheck.isChecked()) {
            selectedDay = "Fri";
        } else if (holder.saturdayCheck.isChecked()) {
            selectedDay = "Sat";
        }
        // This and the listeners below read timeLocks.get(position) for the position captured in
        // this bind, not currentLock, which later binds overwrite.
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time in 24-hour mode, not at the lock's
                // stored time.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        try {
                            // The database write comes first; if it throws, the in-memory time,
                            // the list refresh and the alarms are all left as they were.
                            UpdateBuilder<TimeLock, Integer> updateBuilder = getDatabaseHelper().getTimeLockDao().updateBuilder();
                            updateBuilder.where().eq("timeLock_id", (timeLocks.get(position)).getTimeLockId());
                            // Stored as unpadded H:M, so hour 9 and minute 5 become "9:5";
                            // setAlarm parses it back by splitting on ":".
                            updateBuilder.updateColumnValue("currentTime", selectedHour + ":" + selectedMinute);
                            updateBuilder.update();
                            (timeLocks.get(position)).setCurrentTime(selectedHour + ":" + selectedMinute);
                            // Rebinds every row; each bind clears the checkbox listeners before
                            // setting the boxes, so no day is rewritten by it.
                            notifyDataSetChanged();
                            // A time change only reschedules the row's own days when its switch
                            // is on.
                            if (holder.timeSwitch.isChecked()) {
                                // The request codes match the earlier ones, so each day's previous
                                // alarm is replaced rather than added to.
                                setAlarms(timeLocks.get(position), true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, hour, minute, true);
                mTimePicker.show();
            }
        });
        // Each box passes its own label as the day; getDayNumber only knows Sun to Sat, ignoring
        // case, so any other label is stored but maps to day 0.
        holder.sundayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.mondayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.tuesdayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.wednesdayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.thursdayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.fridayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        holder.saturdayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TimeLockAdapter.updateDays(TimeLockAdapter.this, (String) compoundButton.getText(), timeLocks.get(position), isChecked, position);
            }
        });
        // Deletion only happens in DeleteTimeLockListener after the user confirms; an exception
        // while building the dialog, such as a failed Activity cast, is printed and swallowed.
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showDeleteDialog(TimeLockAdapter.this, position, timeLocks.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.collapseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand button reappears at once, before the collapse animation runs.
                holder.expandImage.setVisibility(View.VISIBLE);
                View collapseView = holder.collapseLayout;
                // Uses the height from the last layout pass; for example 300 px at density 2 gives
                // a 150 ms animation.
                int measuredHeight = collapseView.getMeasuredHeight();
                Animation animation = new CollapseAnimation(collapseView, measuredHeight);
                // One millisecond per dp of height
                animation.setDuration((int) (measuredHeight / collapseView.getContext().getResources().getDisplayMetrics().density));
                collapseView.startAnimation(animation);
            }
        });
        holder.expandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View expandView = holder.collapseLayout;
                // Measured before being made visible, so the target height is known even while the
                // layout is gone.
                expandView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int measuredHeight = expandView.getMeasuredHeight();
                // The layout starts at 1 px and visible, and ExpandAnimation is handed the
                // measured height as its target.
                expandView.getLayoutParams().height = 1;
                expandView.setVisibility(View.VISIBLE);
                Animation animation = new ExpandAnimation(expandView, measuredHeight);
                animation.setDuration((int) (measuredHeight / expandView.getContext().getResources().getDisplayMetrics().density));
                expandView.startAnimation(animation);
                holder.expandImage.setVisibility(View.GONE);
            }
        });
        // Opens the profile picker: profiles load fresh from the database on each opening,
        // ProfileListAdapter gets the dialog, and the dismiss listener is given this row's
        // position and holder.
        holder.enableProfileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_enable_profile);
                RecyclerView rvProfiles = (RecyclerView) dialog.findViewById(R.id.rv_time_lock);
                Button addNewProfileButton = (Button) dialog.findViewById(R.id.btn_add_new_profile);
                Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
                rvProfiles.setHasFixedSize(true);
                rvProfiles.setLayoutManager(new LinearLayoutManager(context));
                try {
                    profileDao = getDatabaseHelper().getUserProfilesDao();
                    profiles = profileDao.queryForAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                profileAdapter = new ProfileListAdapter(context, profiles, databaseHelper, dialog);
                rvProfiles.setAdapter(profileAdapter);
                profileAdapter.notifyDataSetChanged();
                // Add opens the new-profile activity while this dialog stays open; cancel goes to
                // DismissClickListener.
                addNewProfileButton.setOnClickListener(new NewProfileClickListener(TimeLockAdapter.this));
                cancelButton.setOnClickListener(new DismissClickListener(TimeLockAdapter.this, dialog));
                dialog.setOnDismissListener(new TimeLockProfileDismissListener(TimeLockAdapter.this, position, holder));
                dialog.show();

            }
        });
        holder.timeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates a user toggle from setChecked calls made elsewhere, such as
                // in bind, which must open no dialog and touch no alarms.
                if (buttonView.isPressed()) {
                    final CompoundButton button = buttonView;
                    // Undo the toggle until the user confirms it in the dialog
                    if (button.isChecked()) {
                        button.setChecked(false);
                    } else {
                        button.setChecked(true);
                    }
                    // Not cancelable, so the dialog closes only through yes or no.
                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the revert above, unchecked means the user was turning the
                            // lock on: the flag is saved, every day's alarm is set and only then
                            // is the switch shown on; if anything throws, the switch stays
                            // reverted.
                            if (!button.isChecked()) {
                                try {
                                    timeLocks.get(position).isTimeLocked = true;
                                    UpdateBuilder<TimeLock, Integer> timeLockBuilder = getDatabaseHelper().getTimeLockDao().updateBuilder();
                                    Where<TimeLock, Integer> timeWhere = timeLockBuilder.where();
                                    timeWhere.eq("timeLock_id", (timeLocks.get(position)).getTimeLockId());
                                    timeLockBuilder.updateColumnValue("isTimeLocked", true);
                                    timeLockBuilder.update();
                                    setAlarms(timeLocks.get(position), true);
                                    button.setChecked(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Checked here means the user was turning the lock off: the flag
                                // is saved, every day's alarm cancelled and the switch shown off.
                                try {
                                    timeLocks.get(position).isTimeLocked = false;
                                    UpdateBuilder<TimeLock, Integer> timeLockBuilder = getDatabaseHelper().getTimeLockDao().updateBuilder();
                                    Where<TimeLock, Integer> timeWhere = timeLockBuilder.where();
                                    timeWhere.eq("timeLock_id", (timeLocks.get(position)).getTimeLockId());
                                    timeLockBuilder.updateColumnValue("isTimeLocked", false);
                                    timeLockBuilder.update();
                                    setAlarms(timeLocks.get(position), false);
                                    button.setChecked(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both branches keep the current state, so no leaves the switch
                            // reverted, matching the database, which was not written.
                            if (button.isChecked()) {
                                button.setChecked(true);
                            } else {
                                button.setChecked(false);
                            }
                            dialog.dismiss();
                        }
                    }).create();
                    // The message is chosen from the reverted state: checked means the lock was
                    // on, so the user is being asked to turn it off.
                    if (button.isChecked()) {
                        dialog.setMessage("Are you sure you want to \"OFF\" Time Lock? ");
                    } else {
                        dialog.setMessage("Are you sure you want to \"ON\" Time Lock? ");
                    }
                    // Not shown while the activity is finishing; the switch then stays reverted.
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        });
        holder.nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog dialog = builder.create();
                LayoutInflater inflater = LayoutInflater.from(context);
                final View dialogView = inflater.inflate(R.layout.add_new_profile_dialog, null);
                final EditText editProfileName = (EditText) dialogView.findViewById(R.id.edit_profile_name);
                // Prefilled with the current title; saving is left to RenameTimeLockListener,
                // which receives the field, the position and the holder.
                editProfileName.setText(timeLocks.get(position).getTimeLockTitle());
                builder.setTitle("Name");
                builder.setView(dialogView);
                builder.setPositiveButton(R.string.ok, new RenameTimeLockListener(TimeLockAdapter.this, position, editProfileName, holder));
                builder.setNegativeButton(R.string.cancel, new CancelToastListener(TimeLockAdapter.this, dialog));
                builder.show();
            }
        });
        // Name and profile title are set after all the listeners are attached.
        holder.nameEdit.setText(timeLocks.get(position).getTimeLockTitle());
        // With no linked profile, the title view is left as it was.
        if (currentLock.getUserProfile() != null) {
            holder.profileTitle.setText(currentLock.getUserProfile().getProfileName());
        }
    }

    /**
     * Toggles one day in a lock's stored list: parses the string, adds or removes the day, rejoins
     * with a trailing comma, writes the database, then updates the object and the one day's alarm.
     * For example "Mon,Wed," with Tue checked becomes "Mon,Wed,Tue,", in toggle order rather than
     * weekday order; checking a day already present or unchecking an absent one writes the string
     * unchanged.
     */
    public static void updateDays(TimeLockAdapter adapter, String day, TimeLock currentTimeLock, boolean isChecked, int position) {
        // selectedDay follows the most recently toggled box, whether it was checked or unchecked.
        adapter.selectedDay = day;
        ArrayList<String> daysList = new ArrayList<>();
        if (!TextUtils.isEmpty(currentTimeLock.getDays())) {
            daysList = new ArrayList<>(Arrays.asList(currentTimeLock.getDays().split(",")));
        }
        if (isChecked) {
            if (!daysList.contains(day)) {
                daysList.add(day);
            }
        } else if (daysList.contains(day)) {
            daysList.remove(day);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : daysList) {
            // Tokens are trimmed while rebuilding, so any spaces stored earlier are dropped on the
            // next toggle.
            stringBuilder.append(s.trim());
            stringBuilder.append(",");
        }
        try {
            UpdateBuilder<TimeLock, Integer> updateBuilder = adapter.getDatabaseHelper().getTimeLockDao().updateBuilder();
            // The database write comes first; on failure the in-memory days and the alarm stay
            // unchanged and the exception is only printed.
            updateBuilder.where().eq("timeLock_id", (currentTimeLock.getTimeLockId()));
            updateBuilder.updateColumnValue("days", stringBuilder.toString());
            updateBuilder.update();
            currentTimeLock.setDays(stringBuilder.toString());
            // Only the toggled day is scheduled or cancelled, and only when the row's lock is on.
            if ((adapter.timeLocks.get(position)).isTimeLocked()) {
                adapter.setAlarm(adapter.getDayNumber(day), adapter.timeLocks.get(position), isChecked);
            }
            adapter.timeLocks.set(position, currentTimeLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Obtains the ORMLite helper from OpenHelperManager for this context only when the field is
     * null, then keeps it, so later calls reuse the helper passed in or obtained here.
     */
    public final DatabaseHelper getDatabaseHelper() {
        if (this.databaseHelper == null) {
            this.databaseHelper = OpenHelperManager.getHelper(this.context, DatabaseHelper.class);
        }
        return this.databaseHelper;
    }

    /**
     * Sets a weekly repeating alarm for one weekday of a lock, or cancels it. Only isAlarmSet true
     * with a positive dayNum schedules; false, or day 0 from an unknown label, takes the cancel
     * branch. Both branches use request code id × 8 + dayNum, so lock 5 on Wednesday (4) uses 44
     * when set and again when cancelled.
     */
    public final void setAlarm(int dayNum, TimeLock timeLock, boolean isAlarmSet) {
        PendingIntent pendingIntent;
        // Must be "H:M" with integer parts; a value without ":" makes the parsing below throw,
        // which each caller here catches and prints.
        String time = timeLock.getCurrentTime();
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (isAlarmSet && dayNum > 0) {
            // For example, on Thursday at 10:00 with Tuesday (3) at "9:0", this week's Tuesday
            // 09:00 is already past, so a week is added and the first alarm comes next Tuesday at
            // 09:00.
            Calendar calendar = Calendar.getInstance();
            // Moves to that weekday within the current week; a time already past goes a week on,
            // so the first alarm is the next coming one.
            calendar.set(Calendar.DAY_OF_WEEK, dayNum);
            // Stored time comes from a 24-hour picker
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
            calendar.set(Calendar.SECOND, 0);
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
            Bundle bundle = new Bundle();
            // The lock travels to AlarmReceiver as a serializable extra under "TimeLock1".
            bundle.putSerializable("TimeLock1", timeLock);
            // Throws if the lock has no user profile, so a profile must be linked before its
            // alarm is set.
            Log.i(tag, "setAlarm: ProfileName==> " + timeLock.getUserProfile().getProfileName()
                    + "\nCurrentTime==>" + timeLock.getCurrentTime()
                    + "\nTimeLockID==>" + timeLock.getTimeLockId());
            alarmIntent.putExtras(bundle);
            // Apps targeting Android 12 (S) and up must state a PendingIntent's mutability, hence
            // FLAG_IMMUTABLE there; older versions take only the update flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is the lock and the day, and extras do not count when
                // PendingIntents are matched. So each lock has one slot per weekday: setting it
                // again replaces the earlier alarm, and cancel below hits that same slot.
                pendingIntent = PendingIntent.getBroadcast(context, timeLock.getTimeLockId() * 8 + dayNum, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, timeLock.getTimeLockId() * 8 + dayNum, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // 604800000 ms is 7 × 24 × 60 × 60 × 1000, one week; RTC_WAKEUP fires at wall-clock
            // time and wakes the device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 604800000L, pendingIntent);
            // Shown once per scheduled day, so turning on a lock with three days shows three
            // toasts.
            Toast.makeText(context,"Alarm set",Toast.LENGTH_LONG).show();
        } else {
            // Builds an intent for the same receiver with the same request code as the set branch,
            // so cancel removes this lock's alarm for this day.
            PendingIntent cancelIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                cancelIntent = PendingIntent.getBroadcast(context, timeLock.getTimeLockId() * 8 + dayNum, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                cancelIntent = PendingIntent.getBroadcast(context, timeLock.getTimeLockId() * 8 + dayNum, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            if (alarmManager != null) {
                alarmManager.cancel(cancelIntent);
            }
        }
    }

    /** Sets or cancels the alarm of each of the lock's days. */
    public final void setAlarms(TimeLock timeLock, boolean isAlarmSet) {
        // A null or empty days string sets or cancels nothing; "Mon,Fri," yields Mon (2) and Fri
        // (6), the trailing empty token being dropped by split.
        if (!TextUtils.isEmpty(timeLock.getDays())) {
            for (String day : timeLock.getDays().split(",")) {
                setAlarm(getDayNumber(day), timeLock, isAlarmSet);
            }
        }
    }

    /**
     * Maps labels to Calendar DAY_OF_WEEK values, Sun = 1 (Calendar.SUNDAY) through Sat = 7
     * (Calendar.SATURDAY), ignoring case; null or any other string gives 0, which setAlarm treats
     * as a cancel.
     */
    public final int getDayNumber(String day) {
        if (day != null) {
            if (day.equalsIgnoreCase("Sun")) {
                return 1;
            } else if (day.equalsIgnoreCase("Mon")) {
                return 2;
            } else if (day.equalsIgnoreCase("Tue")) {
                return 3;
            } else if (day.equalsIgnoreCase("Wed")) {
                return 4;
            } else if (day.equalsIgnoreCase("Thu")) {
                return 5;
            } else if (day.equalsIgnoreCase("Fri")) {
                return 6;
            } else if (day.equalsIgnoreCase("Sat")) {
                return 7;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.timeLocks != null ? this.timeLocks.size() : 0;
    }

    /**
     * Looks up each view of time_lock_item once per created row, so every bind reuses the same
     * references.
     */
    public class TimeLockViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView profileTitle;
        public Switch timeSwitch;
        public ImageView deleteImage;
        public CheckBox sundayCheck;
        public CheckBox mondayCheck;
        public CheckBox tuesdayCheck;
        public CheckBox wednesdayCheck;
        public CheckBox thursdayCheck;
        public CheckBox fridayCheck;
        public CheckBox saturdayCheck;
        public EditText nameEdit;
        public ImageView collapseImage;
        public ImageView expandImage;
        public LinearLayout collapseLayout;
        public RelativeLayout enableProfileLayout;

        public TimeLockViewHolder(View itemView) {
            super(itemView);
            this.timeText = (TextView) itemView.findViewById(R.id.txt_time);
            this.profileTitle = (TextView) itemView.findViewById(R.id.txt_profile_title);
            this.timeSwitch = (Switch) itemView.findViewById(R.id.switch_time_lock);
            this.deleteImage = (ImageView) itemView.findViewById(R.id.img_delete);
            this.sundayCheck = (CheckBox) itemView.findViewById(R.id.chk_sunday);
            this.mondayCheck = (CheckBox) itemView.findViewById(R.id.chk_monday);
            this.tuesdayCheck = (CheckBox) itemView.findViewById(R.id.chk_tuesday);
            this.wednesdayCheck = (CheckBox) itemView.findViewById(R.id.chk_wednesday);
            this.thursdayCheck = (CheckBox) itemView.findViewById(R.id.chk_thursday);
            this.fridayCheck = (CheckBox) itemView.findViewById(R.id.chk_friday);
            this.saturdayCheck = (CheckBox) itemView.findViewById(R.id.chk_saturday);
            this.nameEdit = (EditText) itemView.findViewById(R.id.edit_name);
            this.collapseImage = (ImageView) itemView.findViewById(R.id.img_collapse);
            this.collapseLayout = (LinearLayout) itemView.findViewById(R.id.layout_collapse);
            this.expandImage = (ImageView) itemView.findViewById(R.id.img_expand);
            this.enableProfileLayout = (RelativeLayout) itemView.findViewById(R.id.layout_enable_profile);
        }
    }

    /**
     * Builds the delete confirmation: OK hands the lock and its position to
     * DeleteTimeLockListener, cancel goes to CancelClickListener, and nothing is shown if the
     * activity is finishing.
     */
    public static void showDeleteDialog(TimeLockAdapter adapter, int position, TimeLock currentLock) {

        AlertDialog alertDialog = new AlertDialog.Builder(adapter.context).setTitle(adapter.context.getString(R.string.delete_time_lock_dialog_title)).setMessage(adapter.context.getString(R.string.delete_time_lock_dialog_message)).setPositiveButton(R.string.ok, new DeleteTimeLockListener(adapter, currentLock, position)).setNegativeButton(R.string.cancel, new CancelClickListener(adapter)).create();
        if (!((Activity) adapter.context).isFinishing()) {
            alertDialog.show();
        }
    }
}
