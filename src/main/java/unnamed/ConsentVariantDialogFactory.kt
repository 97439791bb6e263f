/*
 * Each create call returns a ConsentVariantDialog bound to one activity and one launcher callback.
 * On show, it fetches the configuration on a shared background thread and parses it into a
 * ConsentManager. Back on the main thread, it either calls onSettled or caches the manager and
 * adds the prompt fragment under TAG. Whether a fragment is found under TAG is the showing state.
 * The dismissed and adding fields cover the gaps while a removal or an add is still pending. The
 * prompt reaches onSettled through the activity's ConfigProvider under LISTENER_ID.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentDialogFragment
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentFullscreenFragment
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentPromptViewModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import java.util.concurrent.Executors

/**
 * Makes the Dorrotro consent prompt the launcher shows: on show it asks the server for the
 * configuration (GET dorrotro/config) and shows the layout it names: a bottom sheet, a centred
 * dialog or a full-screen page. A configuration the server does not know, or one the user has
 * already answered, shows nothing and settles at once.
 */
class ConsentVariantDialogFactory : DorrotroConsentDialogLauncher.DialogFactory {
    override fun create(
        activity: FragmentActivity,
        config: DorrotroConfig,
        onSettled: () -> Unit,
    ): DorrotroConsentDialogLauncher.ConsentDialog = ConsentVariantDialog(activity, config, onSettled)

    private class ConsentVariantDialog(
        private val activity: FragmentActivity,
        private val config: DorrotroConfig,
        private val onSettled: () -> Unit,
    ) : DorrotroConsentDialogLauncher.ConsentDialog {
        // Set only once a configuration has been accepted, so later show calls reuse it without
        // another request.
        private var manager: ConsentManager? = null
        // Keeps a second show from starting another request while one is in flight; it is cleared
        // on the main thread when the result is handled.
        private var loading = false
        /** The prompt dismiss() took down; it stays in the fragment manager until the removal runs. */
        private var dismissed: Fragment? = null
        /** Set from a prompt's commit until a post after it has run; while the tag finds nothing, the commit is pending. */
        private var adding = false

        // The fragment dismiss() took down counts as gone even while it still sits in the fragment
        // manager, so isShowing turns false at once.
        private fun fragment(): Fragment? = activity.supportFragmentManager.findFragmentByTag(TAG)?.takeIf { it !== dismissed }

        override fun isShowing(): Boolean = fragment() != null

        override fun show() {
            val loaded = manager
            if (loaded != null) {
                showFragment(loaded)
                return
            }
            if (loading) return
            loading = true
            EXECUTOR.execute {
                val response = ApiClient.get(Endpoints.DorrotroConfig.create(config.customerId, config.configId, config.locale)).execute()
                // A missing body or one that is not a JSON object yields null, which is handled
                // below as no configuration.
                val parsed = (response.response as JsonElement?)?.takeIf { it.isJsonObject }?.let { parse(it.asJsonObject) }
                MAIN.post {
                    loading = false
                    // A result that arrives after the activity is finishing or destroyed is
                    // dropped: nothing is shown and onSettled is not called.
                    if (activity.isFinishing || activity.isDestroyed) return@post
                    if (parsed == null) {
                        LogHelper.warn(TAG, "no consent configuration ${config.configId}: ${response.failure}")
                        onSettled()
                    } else if (parsed.hasPriorConsent(activity)) {
                        // The manager is not cached here, so a later show on this dialog asks the
                        // server again.
                        onSettled()
                    } else {
                        manager = parsed
                        showFragment(parsed)
                    }
                }
            }
        }

        private fun showFragment(consentManager: ConsentManager) {
            // Does nothing when a prompt is already found, when an earlier commit has not yet
            // placed its fragment, or after state is saved, where show and commit would throw.
            if (isShowing() || (adding && activity.supportFragmentManager.findFragmentByTag(TAG) == null) || activity.supportFragmentManager.isStateSaved) return
            // Registered before the fragment exists, so the prompt's answer under LISTENER_ID
            // reaches this dialog's onSettled; registering again replaces the earlier callback.
            ViewModelProvider(activity)[ConfigProvider::class.java].register(LISTENER_ID, onSettled)
            val args = bundleOf(
                "consent_manager" to consentManager,
                "listener_id" to LISTENER_ID,
                "start_on_preferences" to false,
            )
            val fragmentManager = activity.supportFragmentManager
            // Any layout other than dialog or fullscreen, including one the code does not know,
            // falls back to the bottom sheet.
            when (consentManager.layout) {
                "dialog" -> ConsentDialogFragment().apply { arguments = args }.show(fragmentManager, TAG)
                "fullscreen" -> fragmentManager.beginTransaction()
                    .add(android.R.id.content, ConsentFullscreenFragment().apply { arguments = args }, TAG)
                    .commit()
                else -> ConsentBottomSheetFragment().apply { arguments = args }.show(fragmentManager, TAG)
            }
            // Commits are applied later, so adding covers the time in which findFragmentByTag
            // cannot yet see the new fragment; the post clears it once the main looper reaches it.
            adding = true
            MAIN.post { adding = false }
        }

        override fun dismiss() {
            val shown = fragment() ?: return
            dismissed = shown
            // A DialogFragment removes itself, while the full-screen page needs its own
            // transaction; both allow state loss, so dismiss works even after state is saved.
            if (shown is DialogFragment) {
                shown.dismissAllowingStateLoss()
            } else {
                activity.supportFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss()
            }
        }

        override fun reset() {
            val shown = fragment() ?: return
            // Resets the shown prompt's own view model, which is scoped to that fragment, instead
            // of recreating the fragment.
            ViewModelProvider(shown)[ConsentPromptViewModel::class.java].reset()
        }

        private fun parse(json: JsonObject): ConsentManager {
            // A field that is missing or is not a primitive reads as null, so the default below
            // applies.
            fun str(name: String): String? = json.get(name)?.takeIf { it.isJsonPrimitive }?.asString
            val texts = LinkedHashMap<String, String>()
            // Only primitive values under texts are kept; nested objects and arrays are skipped.
            json.getAsJsonObject("texts")?.entrySet()?.forEach { (key, value) ->
                if (value.isJsonPrimitive) texts[key] = value.asString
            }
            // customerId and configId always come from the launcher's config. Without the fields,
            // the defaults give variant "two", a bottom sheet and only the essential category.
            return ConsentManager(
                customerId = config.customerId,
                configId = config.configId,
                locale = str("locale") ?: config.locale,
                variant = str("variant") ?: "two",
                layout = str("layout") ?: "bottom_sheet",
                categories = json.getAsJsonArray("categories")?.map { it.asString } ?: listOf(ConsentManager.ESSENTIAL),
                resourceBundle = texts,
                policyUrl = str("policy_url"),
            )
        }
    }

    private companion object {
        /** The tag HomeFragment looks for. */
        const val TAG = "DorrotroConsentDialog"
        const val LISTENER_ID = "dorrotro_consent_launcher"
        /**
         * A single thread shared by every dialog, so configuration requests run one at a time.
         */
        val EXECUTOR = Executors.newSingleThreadExecutor()
        /**
         * Results are posted here so that fragments and the fields above are only touched on the
         * main thread.
         */
        val MAIN = Handler(Looper.getMainLooper())
    }
}
