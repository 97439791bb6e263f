/*
 * Shows a RecyclerView list whose rows come from populateItems, which the viewer subclasses
 * override. start puts the preferences-file and directory path lists into intent extras. onCreate
 * builds the adapter and its empty item list, reads those lists back, and calls populateItems
 * last. The base populateItems adds two fixed rows, and tapping either one runs an
 * ActivityItemAction given 0 or 1.
 */
package com.solvirel.dataviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityItemAction;
import unnamed.DataViewerItem;

public class DataViewerActivity extends Activity {

    public DataViewerAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList directories;
    public ArrayList prefsFiles;
    public static final int DEFAULT_VIEW_TYPE = 0;

    /** Opens the viewer on the given preferences files and directories (paths). */
    public static void start(Context context, List<String> prefsFiles, ArrayList<String> directories) {
        // putStringArrayListExtra takes an ArrayList, so prefsFiles is copied into one, while
        // directories already is one and goes in as is.
        Intent intent = new Intent(context, DataViewerActivity.class)
                .putStringArrayListExtra("ARG_PREFS_FILES", new ArrayList<>(prefsFiles))
                .putStringArrayListExtra("ARG_DIRECTORIES", directories);
        // A context that is not an Activity has no task to start into, so starting an activity
        // from it needs FLAG_ACTIVITY_NEW_TASK or Android rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void populateItems() {

        DataViewerItem prefs = new DataViewerItem(
                "Shared Preferences");
        prefs.normalImpl = new ActivityItemAction(
                this,
                0);
        adapter.items.add(prefs);

        DataViewerItem files = new DataViewerItem(
                "App File Directories");
        files.normalImpl = new ActivityItemAction(
                this,
                1);
        adapter.items.add(files);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.data_viewer_layout);
        recyclerView = this.findViewById(R.id.dataViewerRecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DataViewerAdapter();
        // populateItems appends to adapter.items, so the list must exist before populateItems
        // runs.
        adapter.items = new ArrayList();
        adapter.source = this;

        recyclerView.setAdapter(adapter);

        Bundle extras = this.getIntent().getExtras();
        // Without extras both lists stay null, and the subclasses' populateItems check for null
        // and then add no rows.
        if (extras != null) {
            prefsFiles = extras.getStringArrayList("ARG_PREFS_FILES");
            directories = extras.getStringArrayList("ARG_DIRECTORIES");
        }

        populateItems();
    }
}
