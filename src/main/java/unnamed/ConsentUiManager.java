/*
 * Shows a consent UI in one of three modes (dialog, fullscreen fragment in a container, or bottom
 * sheet) and tracks the one on screen so it can be dismissed before another is shown. The
 * constructor observes the host activity's lifecycle when the context is a FragmentActivity,
 * starts lifecycle-bound collectors on the config provider's three flows, and reattaches to
 * fragments already present under its tags. show packs the consent manager, translations, optional
 * colours and a one-shot listener id into the fragment arguments. onStateChanged saves and
 * restores the mode and tags through the activity's saved-state registry, and on the other handled
 * event clears the UI and unregisters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fullstory.FS;
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentBottomSheetFragment;
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentDialogFragment;
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentFullscreenFragment;

import java.util.LinkedHashMap;

public final class ConsentUiManager implements LifecycleObserverCompat {
   /**
    * Static map shared by all instances; the code here only removes entries from it, keyed by
    * fragment manager.
    */
   public static final LinkedHashMap listenersById = new LinkedHashMap<>();
   /**
    * Listener for the next show call; show registers it under a fresh id and then clears this
    * field, so a listener goes to at most one shown fragment.
    */
   public ConsentListener pendingListener;
   /**
    * When non-null, show adds these colours to the fragment arguments under "custom_colors".
    */
   public Bundle customColors;
   public final FragmentManager fragmentManager;
   public ConsentManager2 consentManager;
   /**
    * Defaults to DIALOG; show sets it only after creating a fragment, and it is restored from
    * saved state.
    */
   public DisplayMode displayMode;
   /**
    * Defaults to android.R.id.content, the activity's content view, as the container for the
    * fullscreen fragment.
    */
   public int containerId;
   /**
    * Null when the context is not a FragmentActivity; then no lifecycle observer or flow
    * collection is set up.
    */
   public final FragmentActivity activity;
   public final String dialogTag;
   public final String bottomSheetTag;
   public final String fullscreenTag;
   /**
    * Dialog and bottom sheet share this one slot, so at most one of them is tracked.
    */
   public DialogFragment dialogFragment;
   /**
    * The fullscreen fragment is tracked only by its tag and is looked up again on each dismissal;
    * null means none is tracked.
    */
   public String fullscreenFragmentTag;

   public ConsentUiManager(Context context, FragmentManager manager, ConsentManager2 consentManager) {
      this.fragmentManager = manager;
      this.consentManager = consentManager;
      this.displayMode = DisplayMode.DIALOG;
      this.containerId = android.R.id.content;
      FragmentActivity hostActivity = null;
      if (context instanceof FragmentActivity) {
         hostActivity = (FragmentActivity)context;
      }

      this.activity = hostActivity;
      // The provider is read once below and may be null, in which case no flows are collected.
      DataStoreProperty providerLazy = kotlin.LazyKt.lazy(new ActionInvoker(20, this));
      this.dialogTag = "DorrotroConsentDialog";
      this.bottomSheetTag = "DorrotroConsentBottomSheet";
      this.fullscreenTag = "DorrotroConsentFragment";
      if (this.activity != null) {
         ActivityLifecycle lifecycle = this.activity.getLifecycle();
         if (lifecycle != null) {
            lifecycle.addObserver(this);
         }
      }

      ConfigProvider provider = (ConfigProvider)providerLazy.getValue();
      if (provider != null && this.activity != null) {
         LifecycleFlow configFlow = ModalScaffold.collectWithLifecycle(provider.configFlow, this.activity.getLifecycle());
         ConsentStateLambda configCollector = new ConsentStateLambda(this, null, 0);
         ContentHelper.launchIn(new FlowLaunch(configFlow, configCollector, 2), LifecycleScopes.getLifecycleScope(this.activity));
         LifecycleFlow stateFlow = ModalScaffold.collectWithLifecycle(provider.stateFlow, this.activity.getLifecycle());
         TaskDispatchLambda stateCollector = new TaskDispatchLambda(this, null, 17);
         ContentHelper.launchIn(new FlowLaunch(stateFlow, stateCollector, 2), LifecycleScopes.getLifecycleScope(this.activity));
         LifecycleFlow eventFlow = ModalScaffold.collectWithLifecycle(provider.eventFlow, this.activity.getLifecycle());
         ConsentStateLambda eventCollector = new ConsentStateLambda(this, null, 1);
         ContentHelper.launchIn(new FlowLaunch(eventFlow, eventCollector, 2), LifecycleScopes.getLifecycleScope(this.activity));
      }

      // Reattaches to fragments left in the manager, for example after recreation. The
      // bottom-sheet check runs second, so if both tags are present the sheet wins. A fragment
      // under the tag that is not a DialogFragment clears the slot to null.
      Fragment existing = manager.findFragmentByTag("DorrotroConsentDialog");
      if (existing != null) {
         DialogFragment dialog;
         if (existing instanceof DialogFragment) {
            dialog = (DialogFragment)existing;
         } else {
            dialog = null;
         }

         this.dialogFragment = dialog;
      }

      existing = manager.findFragmentByTag("DorrotroConsentBottomSheet");
      if (existing != null) {
         DialogFragment sheet;
         if (existing instanceof DialogFragment) {
            sheet = (DialogFragment)existing;
         } else {
            sheet = null;
         }

         this.dialogFragment = sheet;
      }

      // Only the tag is recorded for an existing fullscreen fragment.
      if (manager.findFragmentByTag(this.fullscreenTag) != null) {
         this.fullscreenFragmentTag = this.fullscreenTag;
      }

   }

   /**
    * Clears both tracking slots whether or not anything was actually removed, so afterwards
    * nothing is tracked.
    */
   public final void dismissCurrent() {
      DialogFragment dialog = this.dialogFragment;
      // Fragments that are not added or are already being removed are skipped, so the same UI is
      // never dismissed twice; dismissAllowingStateLoss does not throw after state has been saved.
      if (dialog != null && dialog.isAdded() && !dialog.isRemoving()) {
         dialog.dismissAllowingStateLoss();
      }

      this.dialogFragment = null;
      String tag = this.fullscreenFragmentTag;
      if (tag != null) {
         FragmentManager manager = this.fragmentManager;
         Fragment fragment = manager.findFragmentByTag(tag);
         // The fullscreen fragment is found fresh by tag, so one that is already gone is simply
         // ignored.
         if (fragment != null && fragment.isAdded() && !fragment.isRemoving()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.j(fragment);
            ((androidx.fragment.app.a)transaction).p(true, true);
         }
      }

      this.fullscreenFragmentTag = null;
   }

   public final void show(DisplayMode mode, boolean startOnPreferences) {
      // Throws NullPointerException on a null mode before anything is dismissed.
      mode.getClass();
      // Dismissing first keeps at most one consent UI on screen.
      this.dismissCurrent();
      Bundle args = new Bundle();
      args.putParcelable("consent_manager", this.consentManager);
      ConsentManager2 manager = this.consentManager;
      ParcelableResourceBundle translations = manager.translationBundle;
      // Missing translations are only logged; a null bundle is still placed under
      // "translated_bundle".
      if (translations != null) {
         Config config = manager.getCurrentConfig2();
         String configId = config.configId;
         String localeTag = translations.localeTag;
         boolean hasPalette;
         if (config.palette != null) {
            hasPalette = true;
         } else {
            hasPalette = false;
         }

         FS.log_i("DorrotroSDK", StringUtils.buildMessage("Consent dialog shown: config=", configId, ", translations=", localeTag, ", palette=").append(hasPalette).toString());
      } else {
         FS.log_e("DorrotroSDK", "DorrotroUiManager: No loaded translations available when showing dialog - this is unexpected");
      }

      args.putParcelable("translated_bundle", translations);
      args.putBoolean("start_on_preferences", startOnPreferences);
      Bundle colors = this.customColors;
      if (colors != null) {
         FS.log_d("DorrotroSDK", "DorrotroUiManager: Adding custom colors to args bundle");
         args.putBundle("custom_colors", colors);
      }

      // Only the generated id goes into the arguments; the listener itself sits in
      // ConsentManager2.registry under that id.
      ConsentListener listener = this.pendingListener;
      if (listener != null) {
         String listenerId = StringUtils.generateId();
         ConsentManager2.CREATOR.getClass();
         ConsentManager2.registry.put(listenerId, listener);
         args.putString("listener_id", listenerId);
         this.pendingListener = null;
      }

      // Ordinal 0 shows the dialog, 1 the fullscreen fragment and 2 the bottom sheet, so this
      // depends on DisplayMode's declaration order.
      int ordinal = mode.ordinal();
      FragmentManager fragments = this.fragmentManager;
      switch(ordinal) {
      case 0:
         ConsentDialogFragment dialog = new ConsentDialogFragment();
         dialog.setArguments(args);
         this.dialogFragment = dialog;
         dialog.show(fragments, this.dialogTag);
         break;
      case 1:
         Fragment fullscreen = new ConsentFullscreenFragment();
         fullscreen.setArguments(args);
         // The tag is recorded before the transaction so dismissCurrent can find this fragment.
         this.fullscreenFragmentTag = this.fullscreenTag;
         FragmentTransaction transaction = fragments.beginTransaction();
         transaction.k(this.containerId, fullscreen, this.fullscreenFragmentTag);
         transaction.d(null);
         ((androidx.fragment.app.a)transaction).p(true, true);
         break;
      case 2:
         ConsentBottomSheetFragment sheet = new ConsentBottomSheetFragment();
         sheet.setArguments(args);
         this.dialogFragment = sheet;
         sheet.show(fragments, this.bottomSheetTag);
         break;
      default:
         // Returns without updating displayMode.
         Assertions.fail();
         return;
      }

      this.displayMode = mode;
   }

   @Override
   public final void onStateChanged(LifecycleOwnerCompat owner, LifecycleEvent event) {
      FragmentManager manager = this.fragmentManager;
      switch(WhenMappings.$SwitchMap$unnamed$LifecycleEvent[event.ordinal()]) {
      case 2:
         ComponentActivity createdActivity = null;
         if (owner instanceof FragmentActivity) {
            createdActivity = (FragmentActivity)owner;
         }

         if (createdActivity != null) {
            // State is restored only if a bundle was saved under this key. A missing mode falls
            // back to "DIALOG"; valueOf throws IllegalArgumentException for an unknown name. The
            // dialog slot is reset only if a fragment still exists under the saved tag.
            Bundle state = createdActivity.getSavedStateRegistry().consumeRestoredStateForKey("dorrotro_display_mode");
            if (state != null) {
               String value = state.getString("dorrotro_display_mode", "DIALOG");
               value.getClass();
               this.displayMode = DisplayMode.valueOf(value);
               value = state.getString("dorrotro_dialog_tag");
               if (value != null) {
                  Fragment restored = manager.findFragmentByTag(value);
                  if (restored != null) {
                     DialogFragment dialog;
                     if (restored instanceof DialogFragment) {
                        dialog = (DialogFragment)restored;
                     } else {
                        dialog = null;
                     }

                     this.dialogFragment = dialog;
                  }
               }

               value = state.getString("dorrotro_fullscreen_tag");
               if (value != null) {
                  this.fullscreenFragmentTag = value;
               }
            }

            // Registers a StateSaver bound to this object under the same key consumed above, so
            // the restored mode and tags can be saved again.
            createdActivity.getSavedStateRegistry().register("dorrotro_display_mode", new StateSaver(4, this));
         }
         break;
      case 1:
         // Removes this manager's entry from the shared map, dismisses any UI, and unregisters the
         // saved-state key added in the other case.
         listenersById.remove(manager);
         this.dismissCurrent();
         FragmentActivity destroyedActivity = null;
         if (owner instanceof FragmentActivity) {
            destroyedActivity = (FragmentActivity)owner;
         }

         if (destroyedActivity != null) {
            SavedStateStore registry = destroyedActivity.getSavedStateRegistry();
            if (registry != null) {
               registry.unregister("dorrotro_display_mode");
            }
         }
      }

   }
}
