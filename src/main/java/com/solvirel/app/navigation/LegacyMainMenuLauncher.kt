/*
 * Turns each IntentNavDestination into an action inside the legacy main menu: it starts
 * activities, swaps fragments, shows dialogs and opens or closes the global drawer. navigate
 * returns true when it acted on the destination and false when the destination is not handled or
 * cannot be acted on. Tab destinations go through openGlobalTab, which builds an argument Bundle
 * and passes a fragment tag to FragmentExchanger. Deep links go through openUrlIfValid. The
 * manage-subscription branches only act when the activity is a MainMenuActivity, and they do their
 * drawer work in a coroutine on the main dispatcher, so navigate returns true before that work
 * runs.
 */
package com.solvirel.app.navigation

import accountflow.AccountFlowSource
import activities.ActivityStarter
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import bookpage.BookPageOpener
import bookpage.QuickViewDrawerManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.api.models.AppUpdateInfo
import com.solvirel.api.models.Interest
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.ui.MainMenuActivity
import com.solvirel.app.SolvirelApp
import com.solvirel.app.account.AccountFlowActivity
import com.solvirel.app.account.HelpCenterActivity
import com.solvirel.app.discover_modules.ModulesActivity
import com.solvirel.app.discover_modules.curated_list_carousel.CuratedModulesFragment
import com.solvirel.app.features.DevSettings
import com.solvirel.app.library.CollectionDialogManager
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.update.BroadcastDialogActivity
import com.solvirel.dataviewer.DataViewerActivity
import com.solvirel.navigationia.transformer.IntentNavDestination
import com.solvirel.navigationia.transformer.IntentNavDestination.*
import component.drawer.Drawer
import unnamed.UserManager as SessionManager
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import launcher.FragmentExchanger
import launcher.IntentNavDestinationLauncher
import com.solvirel.app.reader0.docs.R
import subscription.ManageSubscriptionFragment
import unnamed.PreferencesHelper
import utils.DeepLinkUtils
import utils.SupportUtils
import util.UpdateUtils
import unnamed.LogHelper

/**
 * [IntentNavDestinationLauncher] to handle navigation to legacy modules
 * which live inside [MainMenuActivity].
 */
class LegacyMainMenuLauncher(
    private val fragmentExchanger: FragmentExchanger,
    private val bookPageOpener: BookPageOpener
) : IntentNavDestinationLauncher {

    /**
     * Each when branch yields the Boolean result. Object destinations such as SettingsFAQSupport
     * are matched by equality, and data-carrying destinations are matched by type with `is`.
     */
    override suspend fun navigate(destination: IntentNavDestination, activity: FragmentActivity): Boolean {
        return when (destination) {
            SettingsFAQSupport -> {
                activity.startActivity(android.content.Intent(activity, HelpCenterActivity::class.java))
                true
            }
            SettingsKnowledgeBase -> {
                SupportUtils.openKnowledgeBase(activity, false)
                true
            }
            SettingsDataViewer -> {
                // These preference file names are passed to the data viewer together with the
                // external files directory path. getExternalFilesDir can return null, and
                // listOfNotNull then leaves the directory list empty instead of holding a null
                // entry.
                val files = listOf(
                    "solvirel_preferences",
                    "fontSizeStyleTheme",
                    "fontSizeStyleTheme_EPUB",
                    "fontSizeStyleTheme_PDF",
                    "app_updates_preferences",
                    "FILENAME_KEYS",
                    "no_backup"
                )
                DataViewerActivity.start(
                        activity,
                        files,
                        ArrayList(listOfNotNull(activity.getExternalFilesDir(null)?.absolutePath))
                )
                true
            }
            UpdateAppDialog -> {
                // A missing key gives null and a stored empty string fails isNotEmpty. Both cases
                // go to the else branch, which logs the problem and returns false.
                val lastUpdateJson: String? = PreferencesHelper.getPreferences().getString("update_last_info", null)
                if (lastUpdateJson?.isNotEmpty() == true) {
                    val gson = Gson()
                    // The anonymous TypeToken subclass supplies the target type that Gson uses to
                    // build the AppUpdateInfo.
                    val updateInfo = gson.fromJson<AppUpdateInfo>(lastUpdateJson, object : TypeToken<AppUpdateInfo>() {}.type)
                    // The dialog is launched with the application instance as its context rather
                    // than the current activity, and every field is copied from the parsed update
                    // info.
                    BroadcastDialogActivity.launch(
                        SolvirelApp.getInstance(),
                        updateInfo.getUpdateCode(),
                        updateInfo.getMessageCode(),
                        updateInfo.getTitle(),
                        updateInfo.getMessage(),
                        updateInfo.getCancelButtonText(),
                        updateInfo.getCtaButtonText(),
                        updateInfo.getUrl(),
                        updateInfo.isUpdateAvailable())
                    true
                } else {
                    LogHelper.error("App Update Dialog is supposed to appear but there is no json to deserialize")
                    false
                }
            }
            is TopChartsTab -> openGlobalTab(activity, destination, R.string.tab_top_charts)
            is SavedTab -> openGlobalTab(activity, destination, R.string.tab_saved)
            is Home -> openGlobalTab(activity, destination, R.string.tab_home)
            is SearchTabOld -> openGlobalTab(activity, destination, R.string.tab_search)
            is Discover -> openGlobalTab(activity, destination, R.string.tab_discover)
            is AiAssistant -> openGlobalTab(activity, destination, R.string.tab_ai_assistant)
            is SettingsTopLevel -> openGlobalTab(activity, destination, R.string.tab_settings)
            is BookPage -> {
                // The explicit return makes the opener's own result the result of navigate.
                return bookPageOpener.open(activity, destination)
            }
            is InterestPage -> {
                // Only the interest name is copied into a fresh Interest. The same model is then
                // passed to both the endpoint and the builder.
                val pageModel = Interest()
                pageModel.name = destination.interest().name()
                ActivityStarter.start(
                    activity,
                    ModulesActivity.Builder(activity, com.solvirel.api.ApiEndpoints.Interest.create(destination.interestId(), pageModel))
                        .setInterestId(destination.interestId())
                        .setInterest(pageModel)
                        .setStandalone(true)
                        .build(),
                    false
                )
                true
            }
            is UserProfile -> {
                com.solvirel.app.discover_modules.DiscoverNavigator.openUserProfile(activity, destination.userId(), null)
                true
            }
            is Collection -> {
                // Only serverId is set on the legacy collection. isCurated decides whether the
                // curated fragment or the normal collection view opens it.
                val collection = CollectionLegacy().apply {
                    serverId = destination.collectionId()
                }
                if (destination.isCurated()) {
                    CuratedModulesFragment.open(activity, collection)
                } else {
                    CollectionViewFragment.launch(collection, activity, destination.source())
                }
                true
            }
            is AccountFlow -> {
                val builder = AccountFlowActivity.Builder(activity, destination.flowType())
                builder.setSource(destination.source())
                builder.setAction(destination.action())
                // When the destination leaves dismissibility unspecified (null), the flow defaults
                // to dismissible.
                builder.setDismissible(destination.isDismissible() ?: true)
                if (null != destination.document()) {
                    builder.setDocument(destination.document())
                }
                // The document id is optional. When present it is converted to Int before it is
                // handed to the builder.
                destination.documentId()?.let {
                    builder.setDocumentId(it.toInt())
                }
                // Starts the flow for a result, so its outcome is delivered to the starting
                // activity under request code 12.
                builder.startForResult(12)

                true
            }
            is DeepLink -> {
                // The branch result is whatever openUrlIfValid reports.
                openUrlIfValid(activity, destination.url(), destination.openIfUnhandled())
            }
            is QuickViewDrawer ->  {
                // Every display and analytics field of the destination is forwarded unchanged,
                // with the activity passed last.
                QuickViewDrawerManager.show(
                    destination.documents(),
                    destination.position(),
                    destination.referrer(),
                    destination.moduleType(),
                    destination.source(),
                    destination.analyticsData(),
                    activity
                )
                true
            }
            is HideQuickViewDrawer -> {
                QuickViewDrawerManager.hide()
                true
            }
            is ShowManageSubscription -> {
                // For any activity that is not a MainMenuActivity, nothing happens, yet the branch
                // still returns true.
                val mainMenuActivity = activity as? MainMenuActivity
                mainMenuActivity?.run {
                    // navigate does not wait for this coroutine. The drawer lookup and the
                    // fragment transaction happen after true has already been returned.
                    GlobalScope.launch(Dispatchers.Main) {
                        val drawer = findViewById<Drawer>(R.id.global_drawer_view)
                        val fragment = ManageSubscriptionFragment().apply {
                            // The view state is stored as a Serializable under "view_state" in a
                            // fresh Bundle for ManageSubscriptionFragment.
                            arguments =
                                    (destination as ShowManageSubscription)
                                        .viewState().run { Bundle().apply { putSerializable("view_state", this@run) } }
                        }

                        // inserts the view in the drawer and opens it
                        drawer?.listener = ClearContentListener(drawer)
                        // The listener is set before the fragment is inserted, so the listener set
                        // here is what clears the container when the drawer closes. Nothing is
                        // shown if the drawer or its content container is missing.
                        drawer?.contentContainer?.let {
                            with((activity as MainMenuActivity).supportFragmentManager.beginTransaction()) {
                                replace(it.id, fragment)
                                commit()
                                // The drawer opens only once the transaction's operations have
                                // run, so the fragment is already in the container when it becomes
                                // visible.
                                runOnCommit { drawer?.open() }
                            }
                        }
                    }
                }
                true
            }
            is HideManageSubscription -> {
                // Like the show branch, this does nothing outside MainMenuActivity but still
                // returns true, and the close happens later on the main dispatcher.
                val mainMenuActivity = activity as? MainMenuActivity
                mainMenuActivity?.run {
                    GlobalScope.launch(Dispatchers.Main) {
                        val drawer = findViewById<Drawer>(R.id.global_drawer_view)
                        drawer?.close()
                    }
                }
                true
            }
            is AccountFlowModal -> {
                // Unlike AccountFlow, the source here is always SUBSCRIBE_MODAL and the flow is
                // started without waiting for a result.
                AccountFlowActivity.Builder(activity, destination.flowType())
                    .setSource(AccountFlowSource.SUBSCRIBE_MODAL)
                    .setDocument(destination.document())
                    .start()

                true
            }
            is AddDocumentsToUserCollection -> {
                // The destination's id list is converted to an IntArray for the collection dialog.
                CollectionDialogManager(activity).addDocumentIdsToCollection(
                    destination.documentIds().toIntArray()
                )
                true
            }
            is ReportIssue -> {
                SupportUtils.reportIssue(activity)
                true
            }
            else -> {
                // Any destination not listed above is reported as unhandled.
                false
            }
        }
    }

    /**
     * Example: "not a url" fails isValidUrl and gives false. A valid URL that DeepLinkUtils
     * handles gives true. A valid URL it does not handle is opened with openUpdateUrl and gives
     * true when openIfUnhandled is set, and otherwise gives false.
     */
    private fun openUrlIfValid(activity: FragmentActivity, url: String, openIfUnhandled: Boolean): Boolean {
        if (url.isNotBlank() && URLUtil.isValidUrl(url)) {
            val handledDeepLink = DeepLinkUtils.handle(Uri.parse(url), activity)

            if (!handledDeepLink && openIfUnhandled) {
                UpdateUtils.openUpdateUrl(activity, url)

                return true
            }

            return handledDeepLink
        }

        return false
    }

    /**
     * A destination without a fragment tag returns false and shows nothing, because the tag
     * identifies the fragment to FragmentExchanger.
     */
    private fun openGlobalTab(activity: FragmentActivity, destination: IntentNavDestination, @StringRes titleId: Int): Boolean {
        val tag = destination.fragmentTag() ?: return false
        var selectedTab = ""
        // Supplied arguments are copied into a new Bundle, so the extras added below never change
        // the destination's own Bundle. Only when there are no arguments does the Bundle get the
        // default content_type "mixed".
        val bundle = destination.arguments()?.let {
            // selectedTab stays "" unless the arguments carry ARG_SELECTED_TAB.
            it.getString("ARG_SELECTED_TAB")?.let { tab ->
                selectedTab = tab
            }
            Bundle().apply { putAll(it) }
        } ?: Bundle().apply {
            putString("content_type", "mixed")
        }

        LogHelper.debug("LegacyMainMenuLauncher", "Handling global tab change $selectedTab")

        try {
            // Only the settings, old search and home tabs get extra entries. The other tab
            // destinations are shown with just the Bundle built above.
            when (destination) {
                is SettingsTopLevel -> {
                    // The settings endpoint and the user_id entry both come from the current
                    // session user id.
                    bundle.putSerializable("endpoint", com.solvirel.api.ApiEndpoints.UserSettings.create(SessionManager.getCurrentUserId()))
                    bundle.putInt("user_id", SessionManager.getCurrentUserId())
                }
                is SearchTabOld -> {
                    // The development feature flag decides whether the old search tab loads the
                    // sandbox endpoint or the regular discover endpoint.
                    if (DevSettings.Features.discoverSandbox.isOn) {
                        bundle.putSerializable("endpoint", com.solvirel.api.ApiEndpoints.DiscoverSandbox.create())
                    } else {
                        bundle.putSerializable("endpoint", com.solvirel.api.ApiEndpoints.Discover.create(false))
                    }
                    bundle.putString("page_title", activity.getString(titleId))
                }
                is Home -> {
                    bundle.putSerializable("endpoint", com.solvirel.api.ApiEndpoints.Home.create())
                    // A content_type on the activity's launching intent replaces the one in the
                    // Bundle, whether that value is the default or a copied one.
                    activity.intent.getStringExtra("content_type")?.let {
                        bundle.putString("content_type", it)
                    }
                }
            }
        } catch (e: IllegalAccessException) {
            // In each of these catch blocks the failure is only logged. The tab is still shown
            // with whatever entries were added before the exception.
            LogHelper.warn("Solvirel", "Failed to create tab", e)
        } catch (e: NoSuchMethodException) {
            LogHelper.warn("Solvirel", "Failed to create tab", e)
        } catch (e: InvocationTargetException) {
            LogHelper.warn("Solvirel", "Failed to create tab", e)
        } catch (e: InstantiationException) {
            LogHelper.warn("Solvirel", "Failed to create tab", e)
        }

        // The fragment is shown in the activity's R.id.content container, and the result of
        // navigate for tab destinations is whatever showFragment returns.
        return fragmentExchanger.showFragment(
            activity,
            R.id.content,
            tag,
            selectedTab,
            bundle,
            null,
            null
        )
    }

    private companion object
}
