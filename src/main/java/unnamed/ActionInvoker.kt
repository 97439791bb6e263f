/*
 * Runs one deferred action, picked by an integer type code, against a target object, so one
 * Function0 class serves 29 numbered cases plus a fallback. Each branch first casts the target to
 * the class its case expects. It then either causes a side effect and yields Unit, or builds and
 * returns a value. The work covers survey keyboard handling, a bottom-sheet view lookup, pill
 * counts from a flow combiner, view-model and factory creation, a polymorphic serial descriptor,
 * paged use-case requests and a random UUID. Callers must pair each type code with a target of the
 * matching class.
 */
package unnamed

import android.net.ConnectivityManager
import android.widget.FrameLayout
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.document.NoteEditorFragment
import com.solvirel.presentation.library.PublicationFragment
import com.solvirel.presentation.modules.PodcastEpisodeListFragment
import com.solvirel.presentation.modules.PromoDrawerFragment
import com.solvirel.presentation.privacy.PrivacyPolicyNotificationFragment
import com.talsano.surveys.presentation.cta.micro.MicroSurveyPointCtaFragment
import com.talsano.surveys.presentation.date.micro.MicroSurveyPointDateFragment
import com.talsano.surveys.presentation.form.micro.MicroSurveyPointFormFragment
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixContentView
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixFragment
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleContentView
import com.talsano.surveys.presentation.nps.micro.MicroSurveyPointNpsFragment
import com.talsano.surveys.presentation.numerical.micro.MicroSurveyPointNumericalFragment
import com.talsano.surveys.presentation.shape.micro.MicroSurveyPointShapeFragment
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleContentView
import com.talsano.surveys.presentation.smileyscale.micro.MicroSurveyPointSmileyScaleFragment
import com.talsano.surveys.presentation.text.micro.MicroSurveyPointTextFragment
import com.talsano.surveys.presentation.widget.MicroTalsanoCommentField
import component.ModalDrawerFragment
import java.util.UUID

/**
 * Runs one of several deferred actions, chosen by [type], against [target].
 */
class ActionInvoker(
    @JvmField val type: Int,
    @JvmField val target: Any?,
) : Function0<Any?> {

    /**
     * The casts are not checked against the type code, so a target of the wrong class throws
     * ClassCastException. A null target fails in each branch, since each one casts to a non-null
     * type. Any code outside 0 to 28, negative ones included, falls through to the last branch,
     * which builds PublicationFragment arguments.
     */
    override fun invoke(): Any? {

        // Side-effect branches end in Unit so that invoke still returns a value; the value
        // branches can also return null, as cases 13, 14 and 20 show.
        return when (type) {
            0 -> {
                val fragment = target as MicroSurveyPointCtaFragment
                // The fragment's activity is passed as it is, so it is null when the fragment is
                // not attached; cases 1, 2, 4, 6, 7, 8, 10 and 11 repeat this same call shape.
                fragment.n().h(fragment.activity)
                Unit
            }

            1 -> {
                val fragment = target as MicroSurveyPointDateFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            2 -> {
                val fragment = target as MicroSurveyPointFormFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            // Nothing happens unless four things hold: a current binding exists, a comment view is
            // found for it, the binding has a comment, and that view is attached to a window.
            3 -> {
                val view = target as MicroSurveyPointMatrixContentView
                val currentBinding = view.h
                if (currentBinding != null) {
                    val commentView = view.d(currentBinding)
                    if (commentView != null && currentBinding.hasComment && commentView.isAttachedToWindow) {
                        KeyboardUtils.showKeyboard(commentView)
                    }
                }
                Unit
            }

            4 -> {
                val fragment = target as MicroSurveyPointMatrixFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            5 -> {
                val view = target as MicroSurveyPointMultipleContentView
                val multipleOptionsItem = view.i
                if (multipleOptionsItem != null) {
                    // The item's position in view.a is used as the child index in view.e, so the
                    // item at position 2 maps to the third child. If the item is missing, indexOf
                    // gives -1, getChildAt returns null and the safe call skips the keyboard.
                    val index = view.a.indexOf(multipleOptionsItem)
                    val commentField = view.e.getChildAt(index)
                        ?.findViewById<MicroTalsanoCommentField>(R.id.item_micro_multiple_comment_field)
                    if (commentField != null && commentField.isAttachedToWindow) {
                        KeyboardUtils.showKeyboard(commentField)
                    }
                }
                Unit
            }

            6 -> {
                val fragment = target as MicroSurveyPointNpsFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            7 -> {
                val fragment = target as MicroSurveyPointNumericalFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            8 -> {
                val fragment = target as MicroSurveyPointShapeFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            9 -> {
                val view = target as MicroSurveyPointSingleContentView
                // Same steps as case 5, but with view.j, view.a and view.f and the single-choice
                // comment field id.
                val singleOptionsItem = view.j
                if (singleOptionsItem != null) {
                    val index = view.a.indexOf(singleOptionsItem)
                    val commentField = view.f.getChildAt(index)
                        ?.findViewById<MicroTalsanoCommentField>(R.id.item_micro_single_comment_field)
                    if (commentField != null && commentField.isAttachedToWindow) {
                        KeyboardUtils.showKeyboard(commentField)
                    }
                }
                Unit
            }

            10 -> {
                val fragment = target as MicroSurveyPointSmileyScaleFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            11 -> {
                val fragment = target as MicroSurveyPointTextFragment
                fragment.n().h(fragment.activity)
                Unit
            }

            12 -> {
                (target as androidx.compose.material3.b).s.invoke()
                Unit
            }

            // Returns the bottom-sheet frame from the dialog's decor view, or null when the
            // dialog, its window or that view is absent.
            13 -> (target as ModalDrawerFragment).dialog
                ?.window
                ?.decorView
                ?.findViewById<FrameLayout>(R.id.design_bottom_sheet)

            14 -> {
                val combiner = target as FlowCombiner
                // When the second source holds a selected filter key, the result is the count of
                // the first pill whose key matches; otherwise it is the sum of all counts. For
                // example, pills A=3 and B=5 give 5 with B selected and 8 with no filter.
                if (combiner.getSecondSource().currentValue() != null) {
                    val pills = combiner.getFirstSource().currentValue() as List<*>?
                    if (pills != null) {
                        // Count of the pill matching the selected filter
                        val selectedPill = pills.firstOrNull {
                            (it as Pill).filterKey() == combiner.getSecondSource().currentValue()
                        } as Pill?
                        selectedPill?.count()
                    } else {
                        // A missing pill list gives null in both branches. An empty list gives 0
                        // when no filter is set, and null when a filter is set, since no pill can
                        // match.
                        null
                    }
                } else {
                    // No filter selected: total count over all pills
                    val pills = combiner.getFirstSource().currentValue() as List<*>?
                    pills?.sumOf { (it as Pill).count() }
                }
            }

            15 -> {
                (target as DisposableResource).dispose()
                Unit
            }

            16 -> (target as DependencyHolder).graph.lazyInstance.value
            // The connectivity service is looked up by name, and the cast throws if the lookup
            // returns null.
            17 -> (target as NetworkStatusProvider).context.getSystemService("connectivity") as ConnectivityManager
            18 -> NoteEditorFragment.enableTitleFocus(target as NoteEditorFragment)
            19 -> ContentHostDelegate(target as ContentHost)
            20 -> {
                val activity = (target as ConsentUiManager).activity
                var viewModel: ConfigProvider? = null
                // Without an activity, no view model is looked up and the case returns null.
                if (activity != null) {
                    val application = activity.application
                    val factory = SavedStateFactory(application, activity, null)
                    val viewModelStore = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val provider = ViewModelLookup(viewModelStore, factory, extras)
                    val modelClass = ConfigProvider::class
                    val qualifiedName = modelClass.qualifiedName
                    if (qualifiedName != null) {
                        // The key joins the default-key prefix that androidx ViewModelProvider
                        // uses with the qualified class name, so lookups with the same key in this
                        // store reach the same entry.
                        viewModel = provider.getViewModel(
                            modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                        ) as ConfigProvider
                    } else {
                        // qualifiedName is null only for local or anonymous classes.
                        ErrorHelper.throwIllegalArgument("Local and anonymous classes can not be ViewModels")
                    }
                }
                viewModel
            }

            21 -> {
                val lookup = target as DeferredLookup
                lookup.source.lookup(lookup.key)
            }

            22 -> PodcastEpisodeListFragment.createViewModelFactory(target as PodcastEpisodeListFragment)
            23 -> {
                val viewModel = target as PagedContentViewModel
                val useCase = viewModel.useCase
                // Post-increment means the request uses the current page and the field moves on:
                // nextPage 3 sends page 3 and leaves 4 for the next call.
                val page = viewModel.nextPage++
                val pageSize = viewModel.pageSize()
                val isRefresh = viewModel.isRefresh
                UseCaseInvocation(useCase, PageRequest(page, pageSize, isRefresh))
            }

            24 -> {
                val serializer = target as PolymorphicTypeSerializer
                // Builds a descriptor under the polymorphic serial name, with no type parameters
                // and a build callback bound to this serializer, then ties it to the serializer's
                // base class.
                val descriptor = DescriptorBuilder.build(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKinds.DEFAULT,
                    arrayOf<TypeDescriptor>(),
                    BuilderCallback(13, serializer),
                )
                ClassBoundDescriptor(descriptor, serializer.baseClass)
            }

            25 -> PrivacyPolicyNotificationFragment.createViewModelFactory(target as PrivacyPolicyNotificationFragment)
            26 -> {
                // The cast only checks the target's type and its value goes unused; each call
                // returns a new random UUID string.
                target as UuidGenerator
                UUID.randomUUID().toString()
            }

            27 -> {
                PromoDrawerFragment.createViewModelFactory(target as PromoDrawerFragment)
            }

            28 -> {
                val caseToViewPromoDrawer = (target as PromoDrawerPresenter).caseToViewPromoDrawer
                UseCaseInvocation(caseToViewPromoDrawer, Unit)
            }

            else -> PublicationFragment.createArguments(target as PublicationFragment)
        }
    }
}
