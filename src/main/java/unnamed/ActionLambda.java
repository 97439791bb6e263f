/*
 * Bundles many small callbacks into one Function1: kind picks a branch, payload is the object that
 * branch works on (cast to the type it expects), and the invoke argument is the value the callback
 * receives. The branches cover file items, selection toggling, serializer descriptors, purchase
 * event data, view model factories, a browser switch for payment pop-ups, Compose recomposer
 * shutdown, snackbar dismissal mapping and screen transitions. Most branches return Unit; others
 * return a built object, a string, a Boolean or a delegate's result. Any kind not matched by a
 * case runs the options-sheet branch, and a payload or argument of the wrong type fails with
 * ClassCastException.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Recomposer;

import com.pspdfkit.internal.P2;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.bookpage.actions.PlayAudiobookSampleAction;
import com.solvirel.app.ui.OldThumbnailView;
import com.solvirel.app.ui.SavedItemArticle;
import com.solvirel.presentation.account.PaymentWebViewFragment;
import com.solvirel.presentation.account.onboarding.PreviewAnimatedFragment;
import com.solvirel.presentation.modules.PodcastEpisodeListFragment;
import com.solvirel.presentation.modules.PromoDrawerFragment;
import com.solvirel.presentation.privacy.PrivacyPolicyNotificationFragment;
import com.solvirel.presentationia.messages.SaveDocumentPromptMessagePresenter;

import component.SolvirelImageView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionLambda implements Function1 {
    /**
     * Selects the branch in invoke; fixed at construction, so one instance always behaves the same
     * way.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on, such as a factory, a fragment, a binding or
     * another ActionLambda.
     */
    public final Object payload;

    public ActionLambda(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public ActionLambda(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Stays null unless kind 6 maps a known plan interval, so a purchase without an interval
        // is copied with a null period.
        SubscriptionPeriod period = null;
        // Starts true and is cleared by kind 23 when the transition is not between the drawer and
        // one of its privacy sub-screens.
        boolean isPrivacyTransition = true;
        switch (this.kind) {
            case 0:
                FileItemFactory fileItemFactory = (FileItemFactory) this.payload;
                File file = (File) obj;
                // getClass() on the argument throws NullPointerException for a null file before a
                // FileItem is built.
                file.getClass();
                return new FileItem(fileItemFactory.owner, file);
            case 1:
                SelectionState selectionState = (SelectionState) this.payload;
                Long id = (Long) obj;
                id.getClass();
                // Toggles membership: an id already selected is removed, otherwise added, so
                // invoking twice with the same id restores the selection.
                if (selectionState.selectedIds.contains(id)) {
                    selectionState.selectedIds.remove(id);
                } else {
                    selectionState.selectedIds.add(id);
                }
                // Notifies after each toggle; a null listener just skips the notice.
                TaskRunner selectionListener = selectionState.onSelectionChanged;
                if (selectionListener != null) {
                    selectionListener.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                MutationTask mutationTask = (MutationTask) this.payload;
                Throwable cause = (Throwable) obj;
                // The task is released whatever the cause, so a cancelled or failed mutation frees
                // it the same way as a finished one.
                mutationTask.release(null);
                return Unit.INSTANCE;
            case 3:
                AnnotatedSerializer annotatedSerializer = (AnnotatedSerializer) this.payload;
                DescriptorBuilder descriptorBuilder = (DescriptorBuilder) obj;
                descriptorBuilder.getClass();
                List annotationList = (List) annotatedSerializer.annotations;
                annotationList.getClass();
                // Copies the serializer's annotation list onto the descriptor being built.
                descriptorBuilder.annotations = annotationList;
                return Unit.INSTANCE;
            case 4:
                OldThumbnailView oldThumbnailView = (OldThumbnailView) this.payload;
                Throwable loadError = (Throwable) obj;
                ImageLoadListener loadListener = oldThumbnailView.imageLoadCompletionListener;
                if (loadListener != null) {
                    // A load error is reported to the completion listener as false, so it hears of
                    // the failure instead of waiting.
                    loadListener.complete(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 5:
                // Delegates wholly to the payload with the argument unboxed; a null Boolean throws
                // on unboxing.
                return P2.d((P2) this.payload, ((Boolean) obj).booleanValue());
            case 6:
                SuccessAction successAction = (SuccessAction) this.payload;
                PurchaseEventData eventData = (PurchaseEventData) obj;
                String productId = successAction.productId;
                String offerId = successAction.offerId;
                PlanInterval interval = successAction.interval;
                // A null interval gives -1 and leaves the period null; otherwise the switch map
                // turns its ordinal into 1 or 2.
                int intervalIndex = interval == null ? -1 : PlanIntervalMappings.$SwitchMap$unnamed$x3d[interval.ordinal()];
                // Example: an interval mapped to 2 yields ANNUAL, while any value other than 1 or
                // 2 reports an unmatched branch and returns null.
                if (intervalIndex != -1) {
                    if (intervalIndex == 1) {
                        period = SubscriptionPeriod.MONTHLY;
                    } else if (intervalIndex == 2) {
                        period = SubscriptionPeriod.ANNUAL;
                    } else {
                        WhenErrors.noBranchMatched();
                        return null;
                    }
                }
                // Returns a copy of the event data filled with the action's product, offer,
                // period, price and currency; the incoming object is left as it was.
                return PurchaseEventData.copy$default(eventData, productId, offerId, period, successAction.price, successAction.currencyCode, false, null, false, 224);
            case 7:
                PlayAudiobookSampleAction playAudiobookSampleAction = (PlayAudiobookSampleAction) this.payload;
                Boolean areAudiobookNarratorsEnabled = (Boolean) obj;
                return PlayAudiobookSampleAction.b(playAudiobookSampleAction, areAudiobookNarratorsEnabled);
            case 8:
                TypeDescriptor typeDescriptor = (TypeDescriptor) this.payload;
                int index = ((Integer) obj).intValue();
                // Builds "name: serialName" for the element at that index; an element "id" whose
                // descriptor is named "kotlin.Int" gives "id: kotlin.Int".
                return typeDescriptor.elementName(index) + ": " + typeDescriptor.elementDescriptor(index).serialName();
            case 9:
                return PodcastEpisodeListFragment.handleListState((PodcastEpisodeListFragment) this.payload, (EpisodeListState) obj);
            case 10:
                return PodcastEpisodeListFragment.onLoadStateChanged((EpisodeListBinding) this.payload, (ContentState) obj);
            case 11:
                ModuleViewFactory moduleViewFactory = (ModuleViewFactory) this.payload;
                ((CreationArgs) obj).getClass();
                // Kinds 11, 12 and 18 are view-model factories: the creation arguments are only
                // null-checked, and the factory's owner is passed to the new model.
                return new ModuleViewModel(moduleViewFactory.owner);
            case 12:
                ModuleViewFactory moduleViewFactory2 = (ModuleViewFactory) this.payload;
                ((CreationArgs) obj).getClass();
                return new ModuleListViewModel(moduleViewFactory2.owner);
            case 13:
                PolymorphicTypeSerializer polymorphicSerializer = (PolymorphicTypeSerializer) this.payload;
                DescriptorBuilder descriptorBuilder2 = (DescriptorBuilder) obj;
                descriptorBuilder2.getClass();
                BuiltinSerializers.serializerFor(StringTypeMarker.INSTANCE);
                DescriptorBuilder.element(descriptorBuilder2, "type", StringSerializerHolder.descriptor);
                // A polymorphic value is described as two elements, a string "type" and a
                // contextual "value" named after the base class, e.g.
                // "kotlinx.serialization.Polymorphic<Shape>" for a base class Shape.
                DescriptorBuilder.element(descriptorBuilder2, "value", DescriptorBuilders.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + polymorphicSerializer.baseClass.getSimpleName() + ">", SerialKinds.CONTEXTUAL, new TypeDescriptor[0]));
                List annotationList2 = polymorphicSerializer.annotations;
                annotationList2.getClass();
                descriptorBuilder2.annotations = annotationList2;
                return Unit.INSTANCE;
            case 14:
                String url = (String) obj;
                PaymentReturnHandler paymentReturnHandler = (PaymentReturnHandler) this.payload;
                // The start is logged before the activity check, so it is recorded even when the
                // activity is gone and nothing else happens.
                paymentReturnHandler.eventLogger.log("popup-bridge:started");
                ComponentActivity componentActivity = (ComponentActivity) paymentReturnHandler.activityRef.get();
                if (componentActivity != null) {
                    ServiceHolder serviceHolder = new ServiceHolder(17, false);
                    // A null url gives a null Uri; validate decides whether that can go on, and
                    // its BrowserSwitchException becomes a failure result.
                    serviceHolder.primary = url != null ? Uri.parse(url) : null;
                    serviceHolder.secondary = paymentReturnHandler.returnUrlScheme;
                    BrowserSwitchClient browserSwitchClient = paymentReturnHandler.browserSwitchClient;
                    browserSwitchClient.getClass();
                    AnalyticsLogger result = null;
                    try {
                        browserSwitchClient.validate(componentActivity, serviceHolder);
                    } catch (BrowserSwitchException e) {
                        result = new BrowserSwitchFailure(e);
                    }
                    if (result == null) {
                        Uri uri = (Uri) serviceHolder.primary;
                        String returnScheme = (String) serviceHolder.secondary;
                        // A finishing activity cannot host the browser, so this is turned into a
                        // failure instead of starting an intent.
                        if (componentActivity.isFinishing()) {
                            result = new BrowserSwitchFailure(new BrowserSwitchException("Unable to start browser switch while host Activity is finishing."));
                        } else {
                            try {
                                ContentOpenerParams contentOpenerParams = new ContentOpenerParams(1, uri, null, returnScheme, null);
                                // The launcher's builder supplies the intent and its start
                                // options; the target Uri is set on the intent before it is
                                // started.
                                ScopeRegistry launchSpec = ((ContentOpener) browserSwitchClient.launcher.intentBuilder).build();
                                Intent intent = (Intent) launchSpec.first;
                                intent.setData(uri);
                                ActivityLauncher.startActivity(componentActivity, intent, (Bundle) launchSpec.second);
                                result = new BrowserSwitchStarted(contentOpenerParams.serialize());
                            } catch (ActivityNotFoundException e2) {
                                // Both a missing browser and a builder exception end as the same
                                // failure message, keeping the cause.
                                result = new BrowserSwitchFailure(new BrowserSwitchException("Unable to start browser switch without a web browser.", e2));
                            } catch (BrowserSwitchException e4) {
                                result = new BrowserSwitchFailure(new BrowserSwitchException("Unable to start browser switch without a web browser.", e4));
                            }
                        }
                    }
                    // A started switch launches a coroutine in the handler's scope to follow it
                    // up; a failure sends the error message to the payment web view's model.
                    if (result instanceof BrowserSwitchStarted) {
                        CoroutineLauncher.launch(paymentReturnHandler.coroutineScope, null, null, new ModuleMetadataLoader(paymentReturnHandler, (BrowserSwitchStarted) result, null, 16), 3);
                    } else if (result instanceof BrowserSwitchFailure) {
                        PaymentPopupListener popupListener = paymentReturnHandler.listener;
                        // Without a listener a failure is dropped silently.
                        if (popupListener != null) {
                            Throwable error = ((BrowserSwitchFailure) result).error;
                            PaymentWebViewModel paymentWebViewModel = (PaymentWebViewModel) ((PaymentWebViewFragment) ((EventDispatcher2) popupListener).target).viewModel.getValue();
                            String message = error.getMessage();
                            CoroutineHelper.execute(paymentWebViewModel, null, null, null, null, null, new ViewModelTask(paymentWebViewModel, message, null, null, 5), 31);
                        }
                    } else {
                        WhenErrors.noBranchMatched();
                        return null;
                    }
                }
                return Unit.INSTANCE;
            case 15:
                PreviewAnimatedFragment previewAnimatedFragment = (PreviewAnimatedFragment) this.payload;
                Boolean visible = (Boolean) obj;
                HeroViewHolder heroViewHolder = previewAnimatedFragment.binding;
                visible.getClass();
                // Shows or hides the hero image according to the emitted flag; a null flag throws
                // first.
                ViewUtils.setVisible((SolvirelImageView) heroViewHolder.heroImage, visible);
                return Unit.INSTANCE;
            case 16:
                return PrivacyPolicyNotificationFragment.bindBody((PrivacyPolicyNotificationFragment) this.payload, (String) obj);
            case 17:
                return PromoDrawerFragment.applyContentState((PromoDrawerBinding) this.payload, (ContentState) obj);
            case 18:
                ModuleViewFactory moduleViewFactory3 = (ModuleViewFactory) this.payload;
                ((CreationArgs) obj).getClass();
                // Picks the layout label from resource booleans: narrow is checked first, then
                // medium, and anything else is WIDE.
                return new LayoutModuleViewModel(moduleViewFactory3.owner,
                        SolvirelApp.instance.getResources().getBoolean(com.solvirel.app.reader0.docs.R.bool.is_narrow_layout)
                        ? "NARROW"
                        : SolvirelApp.instance.getResources()
                        .getBoolean(com.solvirel.app.reader0.docs.R.bool.is_medium_layout) ? "MEDIUM" : "WIDE");
            case 19:
                ValueReceiver valueReceiver = (ValueReceiver) this.payload;
                StateFlowCell runningState = Recomposer.z;
                valueReceiver.receive(obj);
                return Unit.INSTANCE;
            case 20:
                Recomposer recomposer = (Recomposer) this.payload;
                Throwable completionCause = (Throwable) obj;
                StateFlowCell runningState2 = Recomposer.z;
                // The completion cause is attached to a new CancellationException so that whatever
                // receives it keeps the original reason.
                CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(completionCause);
                // All the state changes below happen under the recomposer's lock, so the job check
                // and the state updates are seen together.
                synchronized (recomposer.c) {
                    JobElement job = recomposer.d;
                    // With no job held the recomposer is marked ShutDown at once; otherwise it is
                    // ShuttingDown, the job is cancelled, and a follow-up runs when that job
                    // completes.
                    if (job == null) {
                        recomposer.e = cancellationException;
                        StateFlowCell stateFlow = recomposer.u;
                        RecomposerState shutDown = RecomposerState.ShutDown;
                        stateFlow.getClass();
                        stateFlow.updateState(null, shutDown);
                    } else {
                        StateFlowCell stateFlow2 = recomposer.u;
                        RecomposerState shuttingDown = RecomposerState.ShuttingDown;
                        stateFlow2.getClass();
                        stateFlow2.updateState(null, shuttingDown);
                        job.cancel(cancellationException);
                        recomposer.r = null;
                        job.invokeOnCompletion(new DispatchLambda3(23, recomposer, completionCause));
                    }
                }
                return Unit.INSTANCE;
            case 21:
                ((EventConsumer) this.payload).accept((LayoutEvent) obj);
                return Unit.INSTANCE;
            case 22:
                InputSession inputSession = (InputSession) this.payload;
                InputValue inputValue = (InputValue) obj;
                inputValue.getClass();
                // Replaces the session's current value with the emitted one; a null value is
                // rejected first.
                inputSession.current = inputValue;
                return Unit.INSTANCE;
            case 23:
                NavigationDirection direction = (NavigationDirection) this.payload;
                TransitionScope transition = (TransitionScope) obj;
                transition.getClass();
                Object targetState = transition.getTargetState();
                PrivacyScreen drawer = PrivacyScreen.DRAWER;
                // True only for a move from any of PREFERENCES, THIRD_PARTIES or
                // STORAGE_DISCLOSURES to DRAWER, or from DRAWER to one of them; such moves get no
                // animation.
                if ((targetState != drawer || !kotlin.collections.CollectionsKt.listOf(new PrivacyScreen[]{PrivacyScreen.PREFERENCES, PrivacyScreen.THIRD_PARTIES, PrivacyScreen.STORAGE_DISCLOSURES}).contains(transition.getInitialState())) && (transition.getInitialState() != drawer || !kotlin.collections.CollectionsKt.listOf(new PrivacyScreen[]{PrivacyScreen.PREFERENCES, PrivacyScreen.THIRD_PARTIES, PrivacyScreen.STORAGE_DISCLOSURES}).contains(transition.getTargetState()))) {
                    isPrivacyTransition = false;
                }
                // Every other transition, forward, backward or neither, gets the same fade-in and
                // fade-out spec, so direction does not change the result here.
                return isPrivacyTransition ? new TransitionSpec(EnterAnimation.NONE, ExitAnimation.NONE) : (direction == NavigationDirection.FORWARD && !isPrivacyTransition) ? new TransitionSpec(Animations.fadeIn(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2), Animations.fadeOut(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2)) : (direction == NavigationDirection.BACKWARD && !isPrivacyTransition) ? new TransitionSpec(Animations.fadeIn(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2), Animations.fadeOut(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2)) : new TransitionSpec(Animations.fadeIn(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2), Animations.fadeOut(AppUtils.createTweenSpec(200, 0, Easings.standard, 2), 2));
            case 24:
                ResourceHandle resourceHandle = (ResourceHandle) this.payload;
                Throwable disposeCause = (Throwable) obj;
                // The resource is disposed whatever the completion cause.
                resourceHandle.dispose();
                return Unit.INSTANCE;
            case 25:
                SaveDocumentPromptMessagePresenter saveDocumentPromptMessagePresenter = (SaveDocumentPromptMessagePresenter) this.payload;
                SnackbarDismissal dismissal = (SnackbarDismissal) obj;
                MessageDismissReason dismissReason = null;
                // A null dismissal gives a null reason to the presenter instead of failing; an
                // unknown ordinal reports an unmatched branch and returns null.
                if (dismissal != null) {
                    switch (dismissal.ordinal()) {
                        case 0:
                            dismissReason = MessageDismissReason.ACTION_BUTTON_CLICK;
                            break;
                        case 1:
                            dismissReason = MessageDismissReason.REPLACED_BY_NEW_MESSAGE;
                            break;
                        case 2:
                            dismissReason = MessageDismissReason.MANUAL_DISMISS;
                            break;
                        case 3:
                            dismissReason = MessageDismissReason.USER_SWIPE;
                            break;
                        case 4:
                            dismissReason = MessageDismissReason.TIMEOUT;
                            break;
                        default:
                            WhenErrors.noBranchMatched();
                            return null;
                    }
                }
                saveDocumentPromptMessagePresenter.onMessageDismissed(dismissReason);
                return Unit.INSTANCE;
            case 26:
                ActionLambda dismissCallback = (ActionLambda) this.payload;
                // Unboxing means a null code throws here.
                int dismissCode = (Integer) obj;
                SnackbarDismissal mappedDismissal = null;
                // Maps the numeric dismissal code to the enum: 0 swipe, 1 action button, 2
                // timeout, 3 manual, 4 replaced; any other code passes null on.
                if (dismissCode == 0) {
                    mappedDismissal = SnackbarDismissal.USER_SWIPE;
                } else if (dismissCode == 1) {
                    mappedDismissal = SnackbarDismissal.ACTION_BUTTON_CLICK;
                } else if (dismissCode == 2) {
                    mappedDismissal = SnackbarDismissal.TIMEOUT;
                } else if (dismissCode == 3) {
                    mappedDismissal = SnackbarDismissal.MANUAL_DISMISS;
                } else if (dismissCode == 4) {
                    mappedDismissal = SnackbarDismissal.REPLACED_BY_NEW_SNACKBAR;
                }
                dismissCallback.invoke(mappedDismissal);
                return Unit.INSTANCE;
            case 27:
                ItemPredicate predicate = ((FilterHolder) this.payload).predicate;
                if (predicate != null) {
                    // With a predicate set its answer decides; without one every item passes.
                    return predicate.test(obj);
                }
                return Boolean.TRUE;
            case 28:
                SavedItemArticle savedItemArticle = (SavedItemArticle) this.payload;
                Throwable throwable = (Throwable) obj;
                int flags = SavedItemArticle.DEFAULT_FLAGS;
                throwable.getClass();
                // On any load error the loading view is hidden (8 is View.GONE); the error itself
                // is only null-checked.
                savedItemArticle.binding.loadingView.setVisibility(8);
                return Unit.INSTANCE;
            default:
                OptionsSheet optionsSheet = (OptionsSheet) this.payload;
                List options = (List) obj;
                options.getClass();
                // The options are validated before they reach the view, so a list rejected by
                // validate never replaces the shown options.
                OptionLists.validate(options);
                optionsSheet.optionsView.setOptions(options);
                return Unit.INSTANCE;
        }
    }
}
