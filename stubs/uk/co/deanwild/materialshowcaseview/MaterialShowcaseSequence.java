// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence (MaterialShowcaseView,
// not served by any registry): shows its items one after another, each once the previous one is
// dismissed; with an id the sequence resumes where it stopped and never shows again once done.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener onItemShownListener;
    private int position;

    public MaterialShowcaseSequence(Activity activity) {
        this(activity, null);
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        if (config != null) {
            // Only the delay is taken from the config, unlike the library, which passes the whole
            // ShowcaseConfig to each item through setConfig.
            item.setDelay((int) config.getDelay());
        }
        items.add(item);
        return this;
    }

    public void start() {
        position = sequenceId == null ? 0 : prefs().getInt(key(), 0);
        showNext();
    }

    private void showNext() {
        if (position >= items.size()) {
            return;
        }
        final int shown = position;
        MaterialShowcaseView item = items.get(shown);
        item.setOnDismissed(new Runnable() {
            @Override
            public void run() {
                position = shown + 1;
                if (sequenceId != null) {
                    prefs().edit().putInt(key(), position).apply();
                }
                showNext();
            }
        });
        item.show(activity);
        if (onItemShownListener != null) {
            onItemShownListener.onShow(item, shown);
        }
    }

    private SharedPreferences prefs() {
        return MaterialShowcaseView.prefs(activity);
    }

    private String key() {
        return "sequence_" + sequenceId;
    }
}
