/*
 * Lists notification settings in a RecyclerView. onCreate builds the available settings by
 * filtering every NotificationSetting value with FilterPredicate(3), and the adapter, created with
 * this fragment, can read that list through the static getter. isAvailablePreference drops
 * HIDDEN_FOR_DOCUMENTS on the DOCUMENTS brand flavor and accepts every other setting.
 */
package com.solvirel.app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl;

import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import unnamed.BrandFlavor;
import unnamed.FilterPredicate;
import unnamed.NotificationSetting;
import unnamed.NotificationSettingsAdapter;

public class SettingsNotificationsFragment extends SolvirelFragmentImpl {

    /**
     * Filled in onCreate, before onCreateView creates the adapter that can read it through the
     * getter.
     */
    private List<NotificationSetting> availableNotificationPreferences;

    public static List<NotificationSetting> getAvailableNotificationPreferences(SettingsNotificationsFragment fragment) {
        return fragment.availableNotificationPreferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collections2.filter returns a live filtered view; copying it into an ArrayList fixes the
        // list as it was at creation.
        Collection<NotificationSetting> filtered = Collections2.filter(Arrays.asList(NotificationSetting.values()), new FilterPredicate(3));
        availableNotificationPreferences = new ArrayList(filtered);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recyclerview, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // The adapter gets the fragment itself rather than the list.
        recyclerView.setAdapter(new NotificationSettingsAdapter(this));
        setupActionBar();
        return v;
    }

    private void setupActionBar() {
        ((SolvirelActionBarActivity) getActivity()).getToolbar().setTitle(R.string.notification_settings);
    }

    public static boolean isAvailablePreference(NotificationSetting notificationPreference) {
        return isAvailablePreferenceForBrand(notificationPreference);
    }

    private static boolean isAvailablePreferenceForBrand(NotificationSetting notificationPreference) {
        // On the DOCUMENTS brand, HIDDEN_FOR_DOCUMENTS returns false. Every other setting on that
        // brand, and every setting on any other brand, returns true.
        if (BuildConfig.getBrandFlavor() == BrandFlavor.DOCUMENTS && notificationPreference == NotificationSetting.HIDDEN_FOR_DOCUMENTS) {
            // The Documents brand doesn't display this option
            return false;
        }
        // A null setting throws NullPointerException here instead of returning true.
        notificationPreference.getClass();
        return true;
    }
}
