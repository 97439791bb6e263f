/*
 * Routes taps from many unrelated views through one View.OnClickListener, with the constructor
 * fixing caseId, a target and a payload. onClick casts target and payload to the types that caseId
 * expects and then acts on them. Most branches do one of a few things: forward to a listener or
 * router held by the target, launch a coroutine task built from payload fields, open a screen, or
 * track analytics and show a dialog. Only cases 8, 22 and 23 use the clicked view itself; all
 * other branches depend wholly on target and payload. Callers must pair each caseId with the
 * objects its branch casts to, or the casts fail at click time.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pspdfkit.internal.B1
import com.solvirel.api.models.Document
import com.solvirel.api.models.Promo
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.annual_plan_upsell.AnnualPlanUpsellPromoFragment
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.bookpage.ReviewsFragment
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevFeatureAction
import com.solvirel.app.features.DevFeatureCategory
import com.solvirel.app.features.DevFeaturesAdapter
import com.solvirel.app.features.DevFeaturesCategoryListAdapter
import com.solvirel.app.globalnav.GlobalNavFragment
import com.solvirel.app.library.CollectionViewFragment
import com.solvirel.app.magazines.following_list.FollowingListFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.CarouselPortraitMetadata
import com.solvirel.app.ui.CohesiveContentThumbnail
import com.solvirel.app.ui.FollowIcon
import com.solvirel.app.ui.GenericTooltip
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.app.viewer.DocumentViewActivity
import com.solvirel.app.viewer.DocumentViewFragment
import com.solvirel.presentation.account.onboarding.AnimatedIntroFragment
import com.solvirel.presentation.account.onboarding.BenefitFragment
import com.solvirel.presentation.thumbnail.ThumbnailView

import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope

/** Click listener shared by many views; [caseId] selects which handler runs. */
class ClickHandler2(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    /**
     * Runs exactly one branch per tap, chosen only by caseId. The constructor values are read on
     * every click, so the same handler instance can be attached to a view and reused across taps.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                // Case 0 copies the promo's id, type and link into a use case, along with the
                // dispatcher state the host holds at the moment of the click, and launches it in a
                // newly created CoroutineScope.
                val promoHost = target as PromoHost
                val promo = payload as Promo
                val state = promoHost.state.value as DispatcherState
                val id = promo.id
                val type = promo.type
                val link = promo.link
                CoroutineLauncher.launch(
                    CoroutineScope(IoTag.INSTANCE), null, null,
                    PromoActionUseCase(state, id, type, link, null, 11), 3
                )
            }
            1 -> {
                val readerMenuHolder = target as ReaderMenuHolder
                val readerMenuCallbacks = payload as ReaderMenuCallbacks
                LogHelper.debug("readerMenu", "action menu selected.")
                // The action listener fires only while the menu is showing, so a tap that arrives
                // after the menu has closed does nothing. The dismiss below runs in both cases.
                if (readerMenuHolder.isShowing()) {
                    readerMenuCallbacks.menuListener.onActionMenuSelected()
                }
                readerMenuHolder.dismiss()
            }
            2 -> {
                val reviewsHolder = target as ReviewsHolder
                val reviewLegacy = payload as ReviewLegacy
                // Reviews without a user are ignored. Otherwise the user's server id goes to a
                // task launched in a scope taken from the reviews fragment's view model.
                if (reviewLegacy.user != null) {
                    val fragment: ReviewsFragment = reviewsHolder.fragment
                    val serverId = reviewLegacy.user.serverId
                    val viewModel = fragment.viewModel
                    CoroutineLauncher.launch(
                        ViewModelScopes.of(viewModel), null, null,
                        UserActionTask(viewModel, serverId, null, 24), 3
                    )
                }
            }
            3 -> {
                // Cases 3 and 9 hand the selected step to PageViewModel.onStepSelected, one from
                // the animated intro and one from the benefit screen. Both cast the fragment's
                // viewModel.value, so that value must already be a PageViewModel.
                val animatedIntroFragment = target as AnimatedIntroFragment
                val animatedIntroStep = payload as AnimatedIntroStep
                (animatedIntroFragment.viewModel.value as PageViewModel).onStepSelected(animatedIntroStep)
            }
            4 -> {
                val fragment: Fragment = target as AnnualPlanUpsellPromoFragment
                val message = payload as String
                // The upsell event is tracked before the activity check. It is therefore recorded
                // even when the fragment has no activity and no dialog is shown.
                val params = AnalyticsParamMaps.of("plan_upsell_type", "annual")
                val eventName = AnalyticsEvents.nameOf(1)
                Analytics.track(eventName, params)
                val activity = fragment.activity
                if (activity != null) {
                    val builder = SolvirelAlertDialogBuilder(23)
                    builder.setTitleRes(R.string.switch_to_annual_billing_modal_title)
                    builder.setMessage(message)
                    builder.setPositiveButtonRes(R.string.switch_to_annual_plan)
                    builder.setNegativeButtonRes(R.string.Cancel)
                    (builder.arguments as Bundle).putInt("SHOULD_USE_ACTIVITY_RESULT", 31)
                    // targetFragment ties the dialog to the upsell fragment, which is the Fragment
                    // API route for a dialog to report back to the fragment that opened it. The
                    // string passed to show is the tag the dialog gets in the activity's fragment
                    // manager.
                    builder.targetFragment = fragment
                    builder.show(activity.supportFragmentManager, "AnnualPlanUpsellPromoFragment")
                }
            }
            5 -> {
                val promoRowDelegate: ModuleHandler = target as PromoRowDelegate
                val holder: RecyclerView.ViewHolder = payload as ModuleViewHolder
                // bindingAdapterPosition is the holder's position within its own adapter. It is
                // RecyclerView.NO_POSITION once the holder is no longer bound, and the value is
                // passed to the listener unchanged.
                promoRowDelegate.listener.notifyRowPress(holder.bindingAdapterPosition)
            }
            6 -> {
                val promoRowDelegate: ModuleHandler = target as PromoRowDelegate
                val document = payload as Document
                val fragment = promoRowDelegate.fragment
                // Cases 6, 11 and 18 check isAdded first because requireActivity throws
                // IllegalStateException for a fragment that is not attached. For a detached
                // fragment the tap is a no-op.
                if (fragment.isAdded) {
                    val builder = AnalyticsEventBuilder.from(fragment.requireActivity())
                    builder.setDocument(document)
                    builder.launch()
                }
            }
            7 -> {
                val userHolder = target as UserHolder
                val userLegacy = payload as UserLegacy
                ViewLayoutUtils.openUserProfile((userHolder.host as Fragment).activity, userLegacy.serverId)
            }
            // Cases 8, 22 and 23 pass the clicked view on, each to a static helper together with
            // target and payload.
            8 -> B1.b(target as B1, payload as B1.a, view)
            9 -> {
                val benefitFragment = target as BenefitFragment
                val benefitStep = payload as BenefitStep
                (benefitFragment.viewModel.value as PageViewModel).onStepSelected(benefitStep)
            }
            10 -> {
                val bookPageMetadataBinder = target as BookPageMetadataBinder
                val userLegacy = payload as UserLegacy
                val bookPageFragment: BookPageFragment = bookPageMetadataBinder.parent.fragment
                // A crosslinked document launches a task built from three things: the fragment's
                // crosslink target for its current document, the fragment's scope, and a cursor
                // made from the tapped user. Any other document opens the user directly from the
                // fragment's activity.
                if (bookPageFragment.document().isCrosslink) {
                    val scope = bookPageFragment.scope()
                    val launchData = bookPageFragment.crosslinkTarget(bookPageFragment.document())
                    val cursor = CursorUtil.fromUser(userLegacy)
                    CoroutineLauncher.launch(
                        ViewModelScopes.of(scope), null, null,
                        LaunchTask(launchData, scope, cursor, null, 20), 3
                    )
                } else {
                    LegacyUserOpener.open(bookPageFragment.requireActivity(), userLegacy)
                }
            }
            11 -> {
                val volumesHolder = target as VolumesHolder
                val document = payload as Document
                val fragment = volumesHolder.fragment
                if (fragment.isAdded) {
                    val title = fragment.getString(R.string.book_page_volumes_default)
                    val builder = AnalyticsEventBuilder.from(fragment.requireActivity())
                    builder.setDocument(document)
                    builder.title = title
                    // The event gets the document, the default volumes string as its title, and
                    // VolumesHolder's shared analyticsSource name as its source before it is
                    // launched.
                    builder.source = VolumesHolder.analyticsSource.name
                    builder.launch()
                }
            }
            // Cases 12 to 15 differ only in the view holder type the payload is cast to. Each
            // reports that holder's adapterPosition to the same router, and the position can be
            // RecyclerView.NO_POSITION when the holder is unbound.
            12 -> (target as ActionRouter).onItemClicked((payload as HeaderViewHolder).adapterPosition)
            13 -> (target as ActionRouter).onItemClicked((payload as RowViewHolder).adapterPosition)
            14 -> (target as ActionRouter).onItemClicked((payload as CardViewHolder).adapterPosition)
            15 -> (target as ActionRouter).onItemClicked((payload as ActionViewHolder).adapterPosition)
            16 -> {
                // Cases 16 and 17 re-dispatch the tap to the listener held in target, handing it
                // the thumbnail view in place of the tapped view. A null listener makes the tap a
                // no-op.
                val listener = target as View.OnClickListener?
                val metadata = payload as CarouselPortraitMetadata
                if (listener != null) {
                    val binding = metadata.binding
                    listener.onClick(binding.value as ThumbnailView)
                }
            }
            17 -> {
                val listener = target as View.OnClickListener?
                val thumbnail = payload as CohesiveContentThumbnail
                if (listener != null) {
                    listener.onClick(thumbnail.thumbnailView)
                }
            }
            18 -> {
                val collectionHolder: ModuleHandler = target as CollectionHolder
                val collectionLegacy = payload as CollectionLegacy
                val fragment = collectionHolder.fragment
                if (fragment.isAdded) {
                    val activity: FragmentActivity = fragment.requireActivity()
                    // The collection screen opens with CollectionHolder's shared analytics source
                    // name, not a name specific to this item.
                    val source = CollectionHolder.analyticsSource.name
                    CollectionViewFragment.Companion.open(collectionLegacy, activity, source)
                }
            }
            19 -> {
                val timerHolder = target as TimerHolder
                val timerEvent = payload as TimerEvent
                timerHolder.listener.onEvent(timerEvent)
            }
            20 -> {
                val mediaHolder = target as MediaHolder
                val mediaEvent = payload as MediaEvent
                val viewModel = mediaHolder.viewModel
                val id = mediaEvent.id
                // Case 20 launches a selection task for the event's id in a scope taken from the
                // holder's view model; nothing is changed on the view here.
                CoroutineLauncher.launch(
                    ViewModelScopes.of(viewModel), null, null,
                    SelectionTask(viewModel, id, null, 1), 3
                )
            }
            21 -> {
                val sdHolder: ModuleHandler = target as SdHolder
                val tag = payload as String
                val listener = sdHolder.listener
                // The raw tag string is wrapped as an InterestTag inside an InterestAction before
                // it reaches the listener.
                val interestTag = InterestTag(tag)
                listener.notifyItemAction(InterestAction(interestTag))
            }
            22 -> DevFeaturesAdapter.a(target as DevFeatureAction, payload as DevFeaturesAdapter, view)
            23 -> DevFeaturesCategoryListAdapter.a(target as DevFeaturesCategoryListAdapter, payload as DevFeatureCategory, view)
            24 -> {
                val contentListHolder = target as ContentListHolder
                val documentContext = payload as DocumentContext
                // Header clicks are tracked only when the context asks for it, while the
                // navigation below runs either way.
                val shouldTrack = documentContext.shouldTrack()
                val header = documentContext.header
                val module = documentContext.module
                if (shouldTrack) {
                    DiscoverAnalyticsManager.trackHeaderClick(module.type, header.contentType as ContentType?, header.label)
                    AnalyticsLogger.log(documentContext)
                }
                val fragment = contentListHolder.fragment
                val headerType = module.getAuxDataAsString("header_type")
                val sortType = module.getAuxDataAsString("sort_type")
                var contentType: ContentType?
                if (module.contentTypes != null && module.contentTypes.size > 0) {
                    contentType = module.contentTypes[0]
                } else {
                    contentType = header.contentType as ContentType?
                }
                var interest: Interest? = null
                if (module.interests != null && module.interests.size > 0) {
                    interest = module.interests[0]
                }
                // Header types are tested in order. An INTEREST or INTEREST_DOCUMENTS header whose
                // module has no interest fails its branch and moves on to the later checks. Unless
                // its id also matches one of those, it ends in callbacks.onHeaderClicked.
                if (DiscoverModule.HeaderType.INTEREST.id == headerType && interest != null) {
                    ViewLayoutUtils.openInterest(fragment.activity, interest, contentType)
                } else if (DiscoverModule.HeaderType.INTEREST_DOCUMENTS.id == headerType && interest != null) {
                    ViewLayoutUtils.openInterestDocuments(fragment.activity, interest.id, contentType, interest.title, sortType)
                } else if (DiscoverModule.HeaderType.FAVORITE_PUBLICATIONS.id == headerType) {
                    // Without an activity there is nothing to build or start the intent from, so
                    // the favorites case only logs an error.
                    if (fragment != null && fragment.activity != null) {
                        val activity = fragment.activity!!
                        val documents = module.documents
                        val bundle = Bundle()
                        val list = Arrays.asList(*documents)
                        // putParcelableArrayList accepts only an ArrayList, so the documents array
                        // is viewed as a list by Arrays.asList and then copied into a new
                        // ArrayList.
                        bundle.putParcelableArrayList("documents", ArrayList(list))
                        val arguments = Bundle()
                        arguments.putString("fragmentClass", FollowingListFragment::class.java.canonicalName)
                        arguments.putString("page_title", activity.getString(R.string.magazines_you_follow))
                        arguments.putAll(bundle)
                        val intent = Intent(activity, SingleFragmentActivity::class.java)
                        // The global nav flag is set to true only when the arguments don't already
                        // carry a value for it.
                        if (!arguments.containsKey("ARG_SHOW_GLOBALNAV")) {
                            arguments.putBoolean("ARG_SHOW_GLOBALNAV", true)
                        }
                        intent.putExtras(arguments)
                        // A SolvirelActionBarActivity starts the screen through ActivityNavigator.
                        // Any other activity uses plain startActivity.
                        if (activity is SolvirelActionBarActivity) {
                            ActivityNavigator.start(activity, intent)
                        } else {
                            activity.startActivity(intent)
                        }
                    } else {
                        LogHelper.error(
                            "AbstractDocumentCarouselModuleHandler",
                            "openViewAllDocuments - cannot navigate to favs, context is missing"
                        )
                    }
                } else if (DiscoverModule.HeaderType.LIBRARY.id == headerType) {
                    // The library header acts only when the holder's fragment is a
                    // LibraryFragment. From any other fragment the tap does nothing.
                    if (fragment is LibraryFragment) {
                        // For the DOCUMENTS brand flavor, the content type picked above is
                        // replaced by a fresh one named mixed. With that flavor the library
                        // therefore always opens with ALL_CONTENT_TYPES.
                        if (BuildConfig.getBrandFlavor() == BrandFlavor.DOCUMENTS) {
                            contentType = ContentType()
                            contentType.name = "mixed"
                        }
                        if (contentType != null && !TextUtils.isEmpty(contentType.name)) {
                            val libraryFragment = fragment as LibraryFragment
                            val name = contentType.name
                            // Each known content type name maps to a single filter, and any other
                            // name gets DEFAULT_FILTERS. For example, book gives [BOOKS] and mixed
                            // gives [ALL_CONTENT_TYPES].
                            val filters: List<LibraryFilter> = when (name) {
                                "podcast" -> arrayListOf(LibraryFilter.PODCASTS)
                                "book" -> arrayListOf(LibraryFilter.BOOKS)
                                "mixed" -> arrayListOf(LibraryFilter.ALL_CONTENT_TYPES)
                                "audiobook" -> arrayListOf(LibraryFilter.AUDIOBOOKS)
                                "document" -> arrayListOf(LibraryFilter.DOCUMENTS)
                                else -> LibraryFilter.DEFAULT_FILTERS
                            }
                            // The filters are copied into a new ArrayList, so launchLibrary
                            // receives its own list rather than DEFAULT_FILTERS itself.
                            libraryFragment.launchLibrary(ArrayList(filters))
                        } else {
                            LogHelper.error(
                                "AbstractDocumentCarouselModuleHandler",
                                "openViewAllDocuments - cannot navigate to Saved, a content type is missing"
                            )
                        }
                    }
                } else {
                    // Any header type not matched above is left to the holder's callbacks, which
                    // receive the whole document context.
                    contentListHolder.callbacks.onHeaderClicked(documentContext)
                }
            }
            25 -> {
                val documentViewFragment = target as DocumentViewFragment
                val documentViewActivity = payload as DocumentViewActivity
                // When readerState.mode() returns 1, the same document is loaded again by its id.
                // Any other mode sends the user to a destination page instead.
                if (documentViewFragment.readerState.mode() == 1) {
                    documentViewFragment.documentLoader.load(documentViewFragment.docInfo.getId())
                } else {
                    val docId = documentViewFragment.docInfo.getId()
                    val userManager = UserManager.instance
                    if (userManager.isLoggedIn()) {
                        // PROMO_CLICKED is tracked only for logged-in users, with the promo
                        // state's source and the user manager as parameters.
                        val params = PromoAnalytics.params(documentViewFragment.promoState.source, "button", null, true, userManager)
                        Analytics.track("PROMO_CLICKED", params)
                    }
                    val destination = PageDestination(documentViewActivity, PageName.READER)
                    destination.docId = docId
                    // Logged-in users get the subscribe modal and everyone else gets signup. Both
                    // use the current doc id and REDEEM_BOOK as the reason, and the destination is
                    // started for a result.
                    if (userManager.isLoggedIn()) {
                        destination.action = ActionType.SUBSCRIBE_MODAL
                    } else {
                        destination.action = ActionType.SIGNUP
                    }
                    destination.reason = ActionReason.REDEEM_BOOK
                    destination.startForResult(16)
                }
            }
            26 -> (target as PositionRouter).onItemClicked((payload as RecyclerView.ViewHolder).adapterPosition)
            27 -> {
                val followIcon = target as FollowIcon
                val spring = followIcon.spring
                val pageKind = payload as PageKind
                // A logged-out tap resets the spring to 0.0 and opens the ISSUE_HERO destination
                // with FOLLOW_ITEM and the publisher's server id, without toggling the follow. The
                // icon's context must be an Activity for the cast below.
                if (!UserManager.instance.isLoggedIn()) {
                    spring.setValue(0.0)
                    val context: Context = followIcon.context
                    val activity = context as Activity
                    val destination = PageDestination(activity, PageName.ISSUE_HERO)
                    destination.reason = ActionReason.FOLLOW_ITEM
                    destination.docId = followIcon.publisher.serverId
                    destination.value = false
                    destination.start()
                } else if (followIcon.confirmUnfollow && followIcon.isFollowing) {
                    val action = DeferredAction(19, followIcon, pageKind)
                    val context: Context = followIcon.context
                    val builder = DialogBuilder(context)
                    val resources: Resources = followIcon.resources
                    val titleRes = followIcon.modalTitleRes
                    builder.setTitle(resources.getString(titleRes, followIcon.publisher.nameOrUsername))
                    builder.params.message = followIcon.modalSubtitle
                    builder.setPositiveButton(R.string.unfollow, DialogClickAdapter(2, action))
                    builder.setNegativeButton(R.string.Cancel, null)
                    builder.create()
                    builder.show()
                } else {
                    // In every other case the spring is reset and the follow is toggled at once
                    // for the given page kind.
                    spring.setValue(0.0)
                    followIcon.toggleFollow(pageKind)
                }
            }
            28 -> {
                val function = target as Function0<*>
                val tooltip = payload as GenericTooltip
                // The callback runs first, and then the anchor's click listener is cleared so that
                // later taps on the anchor no longer reach this handler.
                function.invoke()
                tooltip.anchor.setOnClickListener(null)
            }
            else -> {
                // Every caseId without its own branch above lands here, negative values included,
                // so the target must be a GlobalNavFragment and the payload a ScreenTarget.
                val globalNavFragment = target as GlobalNavFragment
                val screenTarget = payload as ScreenTarget
                val viewModel = globalNavFragment.viewModel
                viewModel.navigate(screenTarget, true, true, null)
            }
        }
    }
}
