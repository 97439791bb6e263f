/*
 * Runs in one of two modes, chosen by the ARG_FILE_NAME extra. With that extra, each key of the
 * named SharedPreferences file becomes a "key : value" row, so a key count holding 3 shows as
 * "count : 3". Tapping the row runs a PrefEntryAction holding the file, key, value and the row
 * itself. Without it, each name in prefsFiles becomes a row whose tap and long press get a
 * PrefsFileAction, with false and true respectively.
 */
package com.solvirel.dataviewer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DataViewerItem;
import unnamed.PrefsFileAction;
import unnamed.PrefEntryAction;

public class PrefsViewerActivity extends DataViewerActivity {

    public static final int DEFAULT_VIEW_TYPE3 = 0;

    @Override
    public final void populateItems() {
        if (getIntent().getStringExtra("ARG_FILE_NAME") != null) {
            String prefsFileName = getIntent().getStringExtra("ARG_FILE_NAME");
            // A name with no existing file yields an empty map, so no rows appear.
            SharedPreferences prefs = getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            Map prefsMap = prefs.getAll();

            for (Object entry : prefsMap.keySet()) {
                String key = (String) entry;
                Object prefValue = prefsMap.get(key);
                String entryLabel = key + " : " + prefValue;
                DataViewerItem prefsItem = new DataViewerItem(entryLabel);
                prefsItem.normalImpl = new PrefEntryAction(this, prefsFileName, key,
                        prefValue, prefsItem, 1);
                adapter.items.add(prefsItem);
            }
        } else {
            // prefsFiles is null when the intent had no extras, and then the list stays empty.
            if (prefsFiles != null) {
                ArrayList prefsFiles = this.prefsFiles;

                for (Object prefsFileName : prefsFiles) {
                    DataViewerItem prefsFileItem = new DataViewerItem((String) prefsFileName);
                    PrefsFileAction normalImpl = new PrefsFileAction(
                            this, (String) prefsFileName, false);
                    prefsFileItem.normalImpl = normalImpl;
                    PrefsFileAction longClickImpl = new PrefsFileAction(
                            this, (String) prefsFileName, true);
                    prefsFileItem.longClickImpl = longClickImpl;
                    adapter.items.add(prefsFileItem);
                }
            }
        }
    }
}
