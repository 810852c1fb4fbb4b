// Stand-in for ExFilePicker's ExFilePickerActivity (ru.bartwell:exfilepicker): a small working
// replacement. Lists the folders and files of START_DIRECTORY (sorted by SORTING_TYPE), opens folders
// on tap (Back goes up, not above rootDirectory), checks files, and on OK returns the checked names as
// an ExFilePickerResult under "RESULT"; Quit (IS_QUIT_BUTTON_ENABLED) and Back at the top return none.
package ru.bartwell.exfilepicker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePicker;
import ru.bartwell.exfilepicker.data.ExFilePickerResult;

public class ExFilePickerActivity extends AppCompatActivity {

    /** The top folder the picker may go up to; set by the caller before starting it. */
    public static String rootDirectory;

    private ExFilePicker.SortingType sortingType;
    private File directory;
    private final List<File> entries = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sortingType = (ExFilePicker.SortingType) intent.getSerializableExtra("SORTING_TYPE");
        if (sortingType == null) {
            sortingType = ExFilePicker.SortingType.NAME_ASC;
        }
        String start = intent.getStringExtra("START_DIRECTORY");
        directory = new File(start != null ? start : rootDirectory != null ? rootDirectory : "/");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        root.addView(bar);
        if (!intent.getBooleanExtra("IS_SORT_BUTTON_DISABLED", false)) {
            addButton(bar, android.R.id.button3, "Sort", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortingType = sortingType == ExFilePicker.SortingType.NAME_ASC
                            ? ExFilePicker.SortingType.NAME_DESC : ExFilePicker.SortingType.NAME_ASC;
                    showDirectory(directory);
                }
            });
        }
        if (intent.getBooleanExtra("IS_QUIT_BUTTON_ENABLED", false)) {
            addButton(bar, android.R.id.button2, "Quit", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
        }
        addButton(bar, android.R.id.button1, getString(android.R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < entries.size(); i++) {
                    if (listView.isItemChecked(i)) {
                        names.add(entries.get(i).getName());
                    }
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT",
                        new ExFilePickerResult(directory.getAbsolutePath(), names)));
                finish();
            }
        });
        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Any tap on a folder opens it and clears the checks, so this stub returns only file
        // names. The library's ChoiceType also has DIRECTORIES and ALL, where folders can be
        // picked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ChoiceType.FILES: folders are opened, only files are checked
                if (entries.get(position).isDirectory()) {
                    showDirectory(entries.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        showDirectory(directory);
    }

    private void addButton(LinearLayout bar, int id, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        bar.addView(button);
    }

    private void showDirectory(File dir) {
        directory = dir;
        setTitle(dir.getAbsolutePath());
        File[] files = dir.listFiles();
        entries.clear();
        if (files != null) {
            entries.addAll(Arrays.asList(files));
        }
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                int byName = a.getName().compareToIgnoreCase(b.getName());
                return sortingType == ExFilePicker.SortingType.NAME_DESC ? -byName : byName;
            }
        });
        List<String> labels = new ArrayList<>();
        for (File file : entries) {
            labels.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
    }

    @Override
    public void onBackPressed() {
        File parent = directory.getParentFile();
        if (parent != null && (rootDirectory == null || !new File(rootDirectory).equals(directory))) {
            showDirectory(parent);
        } else {
            super.onBackPressed();
        }
    }
}
