/*
 * Help center screen offering knowledge base, terms of service and privacy policy entries. Clicks
 * on these entries reach the view model through static bridge methods, each launching a
 * HelpCenterNavigationTask in the view model's scope. When the ARG_CONTACT_US argument is true,
 * the first view creation starts the contact-us flow. That flow opens contact us directly if the
 * session has a valid email; otherwise it shows EmailPromptDialogFragment targeted at this
 * fragment with request code 8. onActivityResult then stores an entered email in the account data
 * and the session before opening contact us, or on cancel opens contact us with a flag saying
 * whether the stored email is valid.
 */
package com.solvirel.app.account;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.models.Session;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.SolvirelActionBarActivity;
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl;


import unnamed.ActivityNavigator;
import unnamed.CoroutineLauncher;
import unnamed.ErrorReporter;
import unnamed.HelpCenterClickListener;
import unnamed.HelpCenterNavigationTask;
import unnamed.HelpCenterViewModel;
import unnamed.LogHelper;
import androidx.lifecycle.viewmodel.CreationExtras;
import unnamed.ViewModelResolver;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import utils.SupportUtils;
import androidx.lifecycle.ViewModelStore;
import unnamed.UserManager;
import androidx.lifecycle.ViewModelProvider;

public class HelpCenterFragment extends SolvirelFragmentImpl {

    private static final String TAG = "HelpCenterFragment";

    /**
     * Boolean argument key read once in onCreate; when absent it defaults to false.
     */
    public static final String ARG_CONTACT_US = "ARG_CONTACT_US";
    /**
     * Cleared after the first use, so the contact-us flow starts at most once for this instance.
     */
    private boolean landingOnContactUs;

    private HelpCenterViewModel viewModel;

    private View knowledgeBase;
    private View termsOfService;
    private View privacyPolicy;

    /**
     * The bundle becomes the arguments onCreate reads ARG_CONTACT_US from.
     */
    public static Fragment create(Bundle args) {
        Fragment fragment = new HelpCenterFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Static bridges let code outside the class reach the private click handlers.
     */
    public static void onKnowledgeBaseClick(HelpCenterFragment fragment, View view) {
        fragment.handleKnowledgeBaseClick(view);
    }

    private void handleKnowledgeBaseClick(View view) {
        HelpCenterViewModel model = this.viewModel;
        model.getClass();
        // The task runs in the view model's scope, so it is cancelled when the view model is
        // cleared. The three handlers differ only in the integer given to
        // HelpCenterNavigationTask: 0 here, 1 for privacy, 2 for terms.
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), null, null, new HelpCenterNavigationTask(model, null, 0), 3);
    }

    public static void onPrivacyClick(HelpCenterFragment fragment, View view) {
        fragment.handlePrivacyClick(view);
    }

    public static void onTermsClick(HelpCenterFragment fragment, View view) {
        fragment.handleTermsClick(view);
    }

    private void handlePrivacyClick(View view) {
        HelpCenterViewModel model = this.viewModel;
        model.getClass();
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), null, null, new HelpCenterNavigationTask(model, null, 1), 3);
    }

    private void handleTermsClick(View view) {
        HelpCenterViewModel model = this.viewModel;
        model.getClass();
        CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), null, null, new HelpCenterNavigationTask(model, null, 2), 3);
    }

    /**
     * Opens contact us if we already have a valid email, otherwise asks for the email first
     */
    private void openContactUsWithEmailPrompt() {
        String emailParam = getEmail();
        // A null email counts as invalid, so a signed-out user or a session without an email gets
        // the prompt.
        if (emailParam == null ? false : Patterns.EMAIL_ADDRESS.matcher(emailParam).matches()) {
            // We have email already so open up contact us
            SupportUtils.openContactUs(getActivity());
        } else {
            // Ask for email
            askForEmail();
        }
    }

    private void setupSupportFeatures() {
        // Each listener gets this fragment and a distinct index (0, 1, 2); these views exist only
        // after onViewCreated looks them up.
        knowledgeBase.setOnClickListener(new HelpCenterClickListener(this, 0));
        termsOfService.setOnClickListener(new HelpCenterClickListener(this, 1));
        privacyPolicy.setOnClickListener(new HelpCenterClickListener(this, 2));
    }

    private void updateToolbarTitle() {
        // When hosted by any other activity, the title is left unchanged.
        if (getActivity() instanceof SolvirelActionBarActivity) {
            SolvirelActionBarActivity activity = (SolvirelActionBarActivity) getActivity();
            // The title is set on both the toolbar and the action bar, and title display is
            // enabled so it shows.
            activity.getToolbar().setTitle(R.string.settings_faqs_and_support);
            activity.getSupportActionBar().setTitle(R.string.settings_faqs_and_support);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    public void askForEmail() {
        // Build up the prompt
        String dialogTitle = getString(R.string.email_needed);
        String dialogMsg = getString(R.string.pls_provide_email);
        
        Bundle args = new Bundle();
        args.putString("dialog_title", dialogTitle);
        args.putString("dialog_msg", dialogMsg);

        // Build and show the fragment
        EmailPromptDialogFragment fragment = new EmailPromptDialogFragment();
        fragment.setArguments(args);
        // Request code 8 is what onActivityResult matches. The target must be set because the
        // dialog's returnEmailResult reports to it.
        fragment.setTargetFragment(this, 8);
        fragment.show(getFragmentManager(), null);
    }

    public String getEmail() {
        Session session = UserManager.instance.getSession();
        // A missing session gives null, which every caller here treats as an invalid email.
        return session == null ? null : session.getEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle the email result: OK carries the entered email, cancel carries none
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // returnEmailResult always passes an intent and, on OK, an "email" extra, so data is
            // non-null here.
            String emailResponse = data.getStringExtra("email");
            LogHelper.debug(TAG, "email = " + emailResponse);

            // Saving the e-mail
            UserManager userManager = UserManager.instance;
            Account account = userManager.currentAccount;
            // Without a current account only a warning is logged, but the session email below is
            // still updated.
            if (account != null) {
                userManager.accountManager.setUserData(account, "email", emailResponse);
            } else {
                LogHelper.warn("Trying to set a userdata key without an account");
            }
            Session session = userManager.getSession();
            if (session != null) {
                session.setEmail(emailResponse);
            }

            // Email was given so with no need to show dialog
            SupportUtils.openContactUs(getActivity());

        } else if (requestCode == 8 && resultCode == Activity.RESULT_CANCELED) {
            // Open contact us, passing whether the stored email is valid
            FragmentActivity activity = getActivity();
            String email = getEmail();
            // The flag is true only when the session already holds an email matching the pattern;
            // the cancel path never changes the stored email.
            SupportUtils.openContactUsAfterEmailPrompt(activity, email == null ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityNavigator.INSTANCE.getClass();

        // Retaining the instance keeps landingOnContactUs and viewModel across configuration
        // changes, and onCreate is not run again for them.
        setRetainInstance(true);

        landingOnContactUs = requireArguments().getBoolean(ARG_CONTACT_US, false);

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelResolver provider = new ViewModelResolver(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(HelpCenterViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className != null) {
            // The key uses the "DefaultKey:" prefix plus the qualified class name, the same format
            // ViewModelProvider uses for its default key.
            viewModel = (HelpCenterViewModel) provider.getViewModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            return;
        }
        // Reached only when the class has no qualified name.
        ErrorReporter.fail("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_center, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the help-center title is reapplied whenever the screen returns
        // to the foreground.
        updateToolbarTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        knowledgeBase = view.findViewById(R.id.knowledgeBase);
        termsOfService = view.findViewById(R.id.termsOfService);
        privacyPolicy = view.findViewById(R.id.privacyPolicy);

        // Listeners are attached only after all three views are found; the layout must contain
        // each id, or the calls fail on null.
        setupSupportFeatures();

        // The flag is cleared once used, so a later view creation, including after a
        // configuration change, does not open contact us again.
        if (landingOnContactUs) {
            landingOnContactUs = false;
            openContactUsWithEmailPrompt();
        }
    }
}
