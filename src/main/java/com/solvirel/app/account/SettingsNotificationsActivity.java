/*
 * Hosts SettingsNotificationsFragment in a single frame under the notification settings title. It
 * records the "NOTIFICATIONS_ACTIVITY_OPENED" analytics event and returns an
 * HttpErrorNavigationGraph built with 13 through NavigationGraphHolder.
 */
package com.solvirel.app.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;

import unnamed.ActivityNavigator;
import unnamed.Analytics;
import unnamed.HttpErrorNavigationGraph;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;

public class SettingsNotificationsActivity extends SolvirelActionBarActivity implements NavigationGraphHolder {

    public HttpErrorNavigationGraph navigationGraph;

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigator.INSTANCE.getClass();
        navigationGraph = new HttpErrorNavigationGraph(13);

        setContentView(R.layout.framelayout);

        // The Up arrow is turned off for this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setTitle(R.string.notification_settings);

        Analytics analyticsEvent = Analytics.INSTANCE;
        // Runs on every onCreate, recreations included, so a rotation records the event again.
        Analytics.track("NOTIFICATIONS_ACTIVITY_OPENED");

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Added only on first creation; the restored fragment is kept on recreation.
            transaction.add(R.id.frame, new SettingsNotificationsFragment(), null);
            transaction.commit();
        }
    }

}
