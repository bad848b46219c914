package com.lanvolio.launcher.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolio.launcher.computer.launcher.R;
import com.lanvolio.launcher.data2.FileEntry;
import com.lanvolio.launcher.util.LauncherUtils;

import java.io.File;
import java.util.List;

/**
 * Rows of the file explorer: type icon (the same icons as the fragment's remote file rows), name,
 * size (files) and date, and a checkbox shown only while the list is in selection mode. The list
 * is the caller's own, so changes to it show after notifyDataSetChanged.
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Read on every bind; after changing it, call notifyDataSetChanged so visible rows show or
     * hide their checkboxes.
     */
    public boolean isSelectable = false;
    public boolean selectAll = false;
    public List<FileEntry> files;
    private final Activity context;

    public FileListAdapter(Activity context, List<FileEntry> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.file_list_row, parent, false);
        }
        FileEntry entry = files.get(position);
        File file = entry.getPath();
        ImageView icon = (ImageView) convertView.findViewById(R.id.file_icon);
        TextView name = (TextView) convertView.findViewById(R.id.file_name);
        TextView details = (TextView) convertView.findViewById(R.id.file_details);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.file_check);

        // Order matters: a folder gets the folder icon whatever its name. The .apk match is
        // case-sensitive, so ".APK" falls through to the default icon.
        if (file.isDirectory()) {
            icon.setImageResource(R.drawable.view_other);
        } else if (LauncherUtils.isPicture(file)) {
            icon.setImageResource(R.drawable.withText);
        } else if (LauncherUtils.isVideo(context, file)) {
            icon.setImageResource(R.drawable.filetype_video);
        } else if (file.getName().endsWith(".apk")) {
            icon.setImageResource(R.drawable.useLogo);
        } else {
            icon.setImageResource(R.drawable.view_spl);
        }
        name.setText(entry.getName());
        // A missing modified date shows as empty text.
        String date = entry.getLastModified() == null ? "" : DateFormat.getDateFormat(context).format(entry.getLastModified());
        if (file.isDirectory()) {
            details.setText(date);
        } else {
            // Files show the size, two spaces, then the date; with no date only the size and the
            // spaces remain.
            details.setText(Formatter.formatFileSize(context, entry.getSize()) + "  " + date);
        }

        // The old listener is dropped first, so setting the state of a recycled row does not
        // change the entry it showed before.
        check.setOnCheckedChangeListener(null);
        if (isSelectable) {
            check.setVisibility(View.VISIBLE);
            check.setChecked(entry.isSelected());
            check.setOnCheckedChangeListener(new FileSelectListener(this, entry));
        } else {
            check.setVisibility(View.GONE);
            // The checkbox is unchecked too, so a recycled row never keeps a tick when selection
            // mode is off.
            check.setChecked(false);
        }
        return convertView;
    }
}
