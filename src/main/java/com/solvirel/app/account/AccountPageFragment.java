/*
 * Shows an account's page through the module list inherited from ModulesFragment, for the user id
 * passed in the "user_id" argument. When hosted by MainMenuActivity, it also adds a settings menu
 * entry. The fragment is registered with EventBus from onCreate until onDestroy. During that span,
 * each FollowEvent delivered on the main thread clears the adapter and fetches the content again,
 * but only when this page's user id equals the signed-in user's id.
 */
package com.solvirel.app.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.solvirel.app.discover_modules.ModulesFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.settings.fragment.SettingsTopFragment;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ComposeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FollowEvent;
import unnamed.UserManager;

public class AccountPageFragment extends ModulesFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked, so neither
        // the search hiding nor the settings entry would take effect.
        setHasOptionsMenu(true);

        // requireArguments throws if the fragment was created without an arguments bundle, so
        // callers must always supply one carrying "user_id".
        Bundle params = requireArguments();
        ComposeUtils.validateBundleParams(params, "user_id");
        // userId is an inherited field; the FollowEvent handler compares it against the signed-in
        // user.
        userId = params.getInt("user_id");

        EventBus.getDefault().register(this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        if (searchItem != null) {
            // Hides the search item if the inherited menu contains one; the null check covers
            // menus that do not.
            searchItem.setVisible(false);
        }
        // The account's settings (SettingsTopFragment) open from here, through the main menu's
        // settings launcher, which reads the result codes the settings pages finish with.
        if (getActivity() instanceof MainMenuActivity) {
            menu.add(Menu.NONE, R.id.menu_item_settings, Menu.NONE, R.string.tab_settings);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_settings && getActivity() instanceof MainMenuActivity) {
            // SingleFragmentActivity receives the settings fragment's class name in the
            // "fragmentClass" extra, and the intent is started through the activity's launcher
            // rather than startActivity.
            Intent intent = new Intent(getActivity(), SingleFragmentActivity.class)
                    .putExtra("fragmentClass", SettingsTopFragment.class.getName());
            ((MainMenuActivity) getActivity()).getSettingsLauncher().launch(intent);
            // Returning true consumes the click, so the inherited handler does not also process
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // events to, and holding, a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent followEvent) {
        // A follow event triggers a refresh only when this page shows the signed-in user's own
        // account; any other page ignores it.
        if (userId != UserManager.instance.getUserId()) {
            return;
        }
        getAdapter().clear();
        // The flag is set before fetchContent so the handling of the new response sees it.
        resetAnalyticsOnResponse = true;
        fetchContent();
    }
}
