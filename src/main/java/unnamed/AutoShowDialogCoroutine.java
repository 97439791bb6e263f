/*
 * Coroutine bodies that attach a consent UI manager to the consent manager and show the consent
 * dialog when consent is not valid. The index passed at construction selects the body, and create
 * and invoke pass it on to each new instance. Body 0 only obtains the UI manager. Body 1 obtains
 * it if needed and shows the dialog. Both bodies store the UI manager in the consent manager's
 * dispatcher field, and they work only when the manager's context is a FragmentActivity.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fullstory.FS;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine bodies that prepare and show the consent dialog; {@code index} selects the body.
 */
@SuppressWarnings({"AssignmentResultNotUsed", "FieldAccessNotGuarded",
        "Lambda parameter naming convention", "BooleanMethodIsAlwaysInverted"})
public final class AutoShowDialogCoroutine extends SuspendLambda implements Function2 {

    // Receiver whose context, storage and dispatcher the bodies read and update.
    public final ConsentManager2 consentManager;
    // Selects the body: 0, 1, or any other value for the last branch.
    public final int index;

    // Arity 2 matches invoke's two arguments, the scope owner and the continuation.
    public AutoShowDialogCoroutine(ConsentManager2 receiver, Continuation2 $completion, int index) {
        super(2, $completion);
        this.index = index;
        this.consentManager = receiver;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 continuation) {
        int index = this.index;
        final ConsentManager2 manager = consentManager;

        switch (index) {
            case 0:
                return new AutoShowDialogCoroutine(manager, continuation, 0);

            case 1:
                return new AutoShowDialogCoroutine(manager, continuation, 1);

            default:
                return new AutoShowDialogCoroutine(manager, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int index = this.index;

        CoroutineScopeOwner owner = (CoroutineScopeOwner)value;
        Continuation2 completion = (Continuation2)continuation;

        switch (index) {
            case 0:
                // Each call runs on a new instance from create, started with Unit as the resumed
                // result, so state is never shared between calls.
                return ((AutoShowDialogCoroutine)create(owner, completion)).invokeSuspend(Unit.INSTANCE);

            case 1:
                return ((AutoShowDialogCoroutine)create(owner, completion)).invokeSuspend(Unit.INSTANCE);

            default:
                return ((AutoShowDialogCoroutine)create(owner, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int index = this.index;
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        final ConsentManager2 consentManager = this.consentManager;

        switch (index) {
            case 0: {
                // Every branch first passes the resumed result to throwOnFailure before doing any
                // work.
                ResultUtils.throwOnFailure($result);
                Context context = consentManager.context;
                // Without a FragmentActivity there is no support fragment manager, so the branch
                // logs the context's class name and returns with dispatcher unchanged.
                if (!(context instanceof FragmentActivity)) {
                    FS.log_w("DorrotroSDK", "Context is not FragmentActivity, cannot show dialog. Context type: " + context.getClass().getSimpleName());
                    return Unit.INSTANCE;
                } else {
                    FragmentActivity fragmentActivity = (FragmentActivity)context;

                    LinkedHashMap listenersById = ConsentUiManager.listenersById;
                    FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                    // Stores the manager in dispatcher, the field that body 1 later reads to show
                    // the dialog.
                    consentManager.dispatcher = ErrorHandler.getOrCreateManager(context, supportFragmentManager, consentManager);
                    return Unit.INSTANCE;
                }
            }

            case 1: {
                ResultUtils.throwOnFailure($result);

                try {
                    // A dispatcher that is already set is reused, so running this body again does
                    // not create a second manager.
                    if (consentManager.dispatcher == null) {
                        Context context = consentManager.context;
                        if (!(context instanceof FragmentActivity)) {
                            FS.log_w("DorrotroSDK", "Cannot auto-show dialog: Context is not FragmentActivity (" + context.getClass().getSimpleName() + ")");
                            return Unit.INSTANCE;
                        }
                        LinkedHashMap listenersById = ConsentUiManager.listenersById;
                        FragmentActivity fragmentActivity = (FragmentActivity)context;
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        consentManager.dispatcher = ErrorHandler.getOrCreateManager(context, supportFragmentManager, consentManager);
                    }

                    ((SharedPreferences) consentManager.storage.prefs).getBoolean("key_shown_initial_dialog", false);
                    // When consent is valid, nothing is shown and the body returns Unit.
                    boolean consentValid = consentManager.isConsentValid();

                    if (!consentValid) {
                        // clearExpiredConsent picks the logged reason: true gives "consent
                        // expired", false gives "consent required".
                        String reason = "consent " + (consentManager.clearExpiredConsent() ? "expired" : "required");
                        FS.log_i("DorrotroSDK", "Auto-showing consent dialog: " + reason);
                        ConsentUiManager uiManager = consentManager.dispatcher;
                        // If dispatcher is still null here, the dialog is skipped without any log.
                        if (uiManager != null) {
                            DisplayMode mode = DisplayMode.DIALOG;
                            LinkedHashMap listenersById = ConsentUiManager.listenersById;
                            // Shows the UI in DIALOG mode, with false as the second argument.
                            uiManager.show(mode, false);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception raised while checking or showing is logged and swallowed, so
                    // the body still returns Unit.
                    FS.log_e("DorrotroSDK", "Error checking/showing auto dialog", ex);
                }

                return Unit.INSTANCE;
            }

            default: {
                ResultUtils.throwOnFailure($result);

                Unit unit;
                try {
                    // Returns null when reading CREATOR succeeds, and Unit only if it throws.
                    ConsentManagerCreator creator = ConsentManager2.CREATOR;
                    unit = null;
                } catch (Exception ex) {
                    FS.log_e("DorrotroSDK", "Error in Google Consent Mode callback", ex);
                    unit = Unit.INSTANCE;
                }

                return unit;
            }
        }
    }
}
