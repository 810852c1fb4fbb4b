/*
 * Backs one RecyclerView that lists either hidden files or trash items. A non-null otherList takes
 * priority everywhere, and trashList is used only when otherList is null. Each row shows a title
 * and a readable size, and listeners for the properties icon and the row itself are created on
 * every bind. The selection lives in two static lists shared by all adapter instances. During
 * binding, the flags allSelected, selectAll and selectionMode decide whether a row shows a check
 * and whether the selection is refilled or cleared. updateViews keeps the host's buttons and menu
 * in step with the selection, so context must be an OtherActivity.
 */
package app.storage.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.HideOthers;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.otherVault.OtherActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class OtherFilesAdapter extends RecyclerView.Adapter {
    /**
     * Because this is static, every constructor call replaces the icon for all instances. It holds
     * a wrapped copy that can be tinted, or null if the drawable lookup returns null.
     */
    public static Drawable checkIcon;
    public RecyclerView recyclerView;
    /**
     * A one-shot request: the next bind copies the whole active list into the static selection and
     * then resets this flag to false.
     */
    public boolean selectAll = false;
    public ArrayList<HideOthers> otherList;
    public boolean selectionMode = false;
    /**
     * When false, every bind clears both static selections. When true, binds keep the selection
     * and show a check only on rows whose item is in it.
     */
    public boolean allSelected = false;
    /**
     * These are static, so the selection outlives any single adapter and is shared by every
     * instance.
     */
    public static ArrayList<HideOthers> selectedOthers = new ArrayList<>();
    public static ArrayList<Trash> selectedTrash = new ArrayList<>();
    public Context context;
    public ArrayList<Trash> trashList;
    public OtherFilesAdapter(ArrayList<HideOthers> otherList, ArrayList<Trash> trashList, RecyclerView recyclerView, Context context) {
        this.otherList = new ArrayList<>();
        this.context = context;
        this.recyclerView = recyclerView;
        this.otherList = otherList;
        this.trashList = trashList;
        // The icon is resolved through the RecyclerView's context, not the context argument.
        Drawable check =  ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_action_check_green);
        checkIcon = check != null ? DrawableCompat.wrap(check) : check;
    }

    public final void showCheck(FileViewHolder holder) {
        holder.checkImage.setVisibility(View.VISIBLE);
    }

    public final void hideCheck(FileViewHolder holder) {
        holder.checkImage.setVisibility(View.GONE);
    }


    /**
     * With otherList set, a non-empty selection shows fabDone and hides fabAdd. An empty selection
     * does the reverse and sets selectionMode equal to allSelected. In trash mode both buttons are
     * hidden. The options menu is always invalidated so it rebuilds for the current state. Each
     * cast throws ClassCastException if context is not an OtherActivity.
     */
    public void updateViews() {
        if (otherList != null) {
            if (selectedOthers.size() > 0) {
                ((OtherActivity) context).fabDone.show();
                ((OtherActivity) context).fabAdd.setVisibility(View.GONE);
            } else {
                ((OtherActivity) context).fabDone.hide();
                ((OtherActivity) context).fabAdd.setVisibility(View.VISIBLE);
                if (allSelected) {
                    selectionMode = true;
                } else {
                    selectionMode = false;
                }
            }
        }  else {
            ((OtherActivity) context).fabDone.hide();
            ((OtherActivity) context).fabAdd.setVisibility(View.GONE);
        }

        ((OtherActivity) context).invalidateOptionsMenu();
    }

    /**
     * Copies in 1 KB chunks until read returns -1, overwriting any existing target.
     * try-with-resources closes both streams even when a read or write throws, and the IOException
     * is passed on to the caller.
     */
    public static void copyFile(File from, File to) throws IOException {
        try (InputStream inputStream = new FileInputStream(from);
             OutputStream outputStream = new FileOutputStream(to)) {
            byte[] buffer = new byte[1024];

            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        }
    }

    /**
     * Divides by 1024 once per unit whose threshold is strictly exceeded and keeps at most two
     * decimals. It then parses the text back to a double, which drops trailing zeros but always
     * prints one decimal. For example, 1536 gives kb = 1.5 and returns "1.5KB"; 2097152 returns
     * "2.0MB"; exactly 1024 is not over the threshold and returns "1024B".
     */
    public final String formatSize(long size) {
        String suffix = "";
        // US symbols guarantee a '.' decimal separator, which Double.parseDouble can read.
        DecimalFormat decimalFormat = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

        if (size > 1024) {
            double kb = size / 1024.0;
            try {
                if (kb > 1024) {
                    if (kb / 1024 > 1024) {
                        suffix = "GB";
                        return Double.parseDouble(decimalFormat.format(kb / 1024 / 1024).replace(",", "")) + suffix;
                    }
                    suffix = "MB";
                    return Double.parseDouble(decimalFormat.format(kb / 1024).replace(",", "")) + suffix;
                }
                suffix = "KB";
                return Double.parseDouble(decimalFormat.format(kb).replace(",", "")) + suffix;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return size + "B";
            }
        } else {
            return size + "B";
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.files_list_item, parent, false);
        return new FileViewHolder(view);
    }

    /**
     * The count follows whichever list is active. At least one list must be non-null, or this
     * throws.
     */
    @Override
    public int getItemCount() {
        if (otherList != null) {
            return otherList.size();
        } else {
            return trashList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        if (otherList != null) {
            HideOthers other = otherList.get(position);
            holder.nameText.setText(other.getTitle());
            long size = other.getSize();
            holder.sizeText.setText(formatSize(size));
            // A fresh listener per bind captures this row's item.
            holder.propertiesImage.setOnClickListener(new OldPathHideClickListener(this, other));
        } else {
            Trash trash = trashList.get(position);
            holder.nameText.setText(trash.getTitle());
            long size = trash.getSize();
            holder.sizeText.setText(formatSize(size));
            holder.propertiesImage.setOnClickListener(new OldPathTrashClickListener(this, trash));
        }

        // selectAll is saved here because the else branch below resets it. It is restored right
        // after, so a pending request survives even when allSelected is false.
        boolean selectAllRequested = selectAll;
       if (allSelected){
           selectionMode = true;
           holder.checkImage.setImageDrawable(checkIcon);
           holder.checkImage.setVisibility(View.VISIBLE);
       } else {
           selectionMode = false;
           selectAll = false;
           holder.checkImage.setVisibility(View.GONE);
       }

        // Select all fills both static selections with the whole active list once; later binds,
        // as when the list scrolls, keep the user's selection, which only ends with selection mode.
        selectAll = selectAllRequested;
        if (selectAll) {
           selectionMode = true;
            if (otherList != null) {
                selectedOthers.clear();
               selectedOthers.addAll(otherList);
            } else {
                selectedTrash.clear();
               selectedTrash.addAll(trashList);
            }
            selectAll = false;
            showCheck(holder);
        } else if (allSelected && (otherList != null ? selectedOthers.contains(otherList.get(position)) : selectedTrash.contains(trashList.get(position)))) {
            showCheck(holder);
        } else {
            // With allSelected false, every bind empties both selections, so any selection lasts
            // only until the next row is bound.
            if (!allSelected) {
                selectedOthers.clear();
                selectedTrash.clear();
            }
            hideCheck(holder);
        }
        // Runs on every bind, so the buttons and menu track the selection as rows appear.
        updateViews();
        // The position is captured at bind time, and the click handler uses it to index the active
        // list.
        holder.itemView.setOnClickListener(new OtherItemClickListener(this, holder, position));
    }
    /**
     * A non-static inner holder that looks up the four views of files_list_item once, so binds can
     * reuse them.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public ImageView checkImage;
        public ImageView propertiesImage;
        public FileViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.file_name);
            sizeText = itemView.findViewById(R.id.file_size);
            checkImage = itemView.findViewById(R.id.image_check);
            propertiesImage = itemView.findViewById(R.id.ic_properties);
        }
    }
}
