/*
 * Packs many unrelated one-argument callbacks into one Function1: the constructor fixes a case
 * number and a captured target, and each invoke call casts both the target and its argument to
 * that case's types before acting. Most cases either forward a string to a nullable listener on a
 * survey view, or push a string into a survey fragment and then hand its current UI state on.
 * Other cases refresh library rows that match server ids, render a subscription screen's UI state,
 * build an ordered map from a flat key/value list, scale a layer from an animated value, show a
 * dialog, or apply a loading state to a content view. Nothing is stored between calls, since both
 * fields are final.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pspdfkit.document.library.LibraryFileSystemDataSource;
import com.solvirel.api.models.Document;
import com.solvirel.app.discover_modules.ModulesFragment;
import com.solvirel.app.library.LibraryTabFragment;
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior;
import com.solvirel.presentation.account.ManageSubscriptionFragment;
import com.talsano.surveys.presentation.csat.micro.MicroSurveyPointCsatFragment;
import com.talsano.surveys.presentation.cta.micro.MicroSurveyPointCtaFragment;
import com.talsano.surveys.presentation.cta.micro.MicroSurveyPointCtaView;
import com.talsano.surveys.presentation.date.micro.MicroSurveyPointDateFragment;
import com.talsano.surveys.presentation.date.micro.MicroSurveyPointDateView;
import com.talsano.surveys.presentation.form.micro.MicroSurveyPointFormContentView;
import com.talsano.surveys.presentation.form.micro.MicroSurveyPointFormFragment;
import com.talsano.surveys.presentation.form.micro.MicroSurveyPointFormView;
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixFragment;
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixView;
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleView;
import com.talsano.surveys.presentation.nps.micro.MicroSurveyPointNpsFragment;
import com.talsano.surveys.presentation.numerical.micro.MicroSurveyPointNumericalFragment;
import com.talsano.surveys.presentation.shape.micro.MicroSurveyPointShapeFragment;
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleView;
import com.talsano.surveys.presentation.smileyscale.micro.MicroSurveyPointSmileyScaleFragment;
import com.talsano.surveys.presentation.text.micro.MicroSurveyPointTextFragment;
import com.talsano.surveys.presentation.text.micro.MicroSurveyPointTextView;
import com.talsano.surveys.presentation.widget.MicroSurveyHeader;
import com.talsano.surveys.presentation.widget.MicroTalsanoCommentField;
import com.talsano.surveys.presentation.widget.MicroTalsanoTextInput;

import component.Button;
import component.ContentStateView;
import component.ImageButton;
import component.SolvirelImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Each instance is bound to one case for its whole life, so the case number and the target must be
 * created together and must match.
 */
public final class CallbackDispatcher4 implements Function1 {
    /**
     * Values 0 to 28 pick a numbered case; any other value, negative included, runs the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Cast to the case's own type on every call; a target of the wrong type throws
     * ClassCastException at that cast.
     */
    public final Object target;

    public CallbackDispatcher4(final int caseIndex, final Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Returns Unit.INSTANCE for most cases; cases 0, 4, 5 and 28 return a computed value instead.
     */
    @Override
    public final Object invoke(final Object o) {
        // Read into a local once so every case works on the same reference.
        final Object target = this.target;
        switch (this.caseIndex) {
            case 0: {
                // The captured set and the incoming map entry go to LibraryFileSystemDataSource.a,
                // and its result is returned unchanged.
                return LibraryFileSystemDataSource.a((Set)target, (Map.Entry)o);
            }
            case 1: {
                final ListBuilder builder = (ListBuilder)target;
                final Boolean visible = (Boolean)o;
                ViewVisibility.setVisible((Button)builder.button, visible);
                return Unit.INSTANCE;
            }
            case 2: {
                final ModulesFragment fragment = (LibraryTabFragment)target;
                // Refreshes only the adapter rows whose library document matches one of the given
                // server ids, leaving every other row untouched.
                final List serverIds = (List)o;
                final ArrayList items = fragment.getAdapter().items;
                final ArrayList list = new ArrayList<>();
                int index = 0;
                for (final Object item : items) {
                    final int n = index + 1;
                    // index turns negative only after wrapping past Integer.MAX_VALUE, so an
                    // overflowing position fails at once instead of being used.
                    if (index < 0) {
                        Collections2.throwIndexOverflow();
                        throw null;
                    }
                    final FeedItem feedItem = (FeedItem)item;
                    // Starts as the row's position and is cleared to null whenever the row must
                    // not be refreshed.
                    Integer position = index;
                    // Only rows of type client_library_list_item can match; every other row type
                    // is dropped.
                    final boolean isLibraryItem = feedItem.matchesType(DiscoverModule.Type.client_library_list_item);
                    final DiscoverModule document = feedItem.document;
                    if (isLibraryItem) {
                        final Document[] documents = document.getDocuments();
                        // The empty check runs first so [0] is never read from an empty array, and
                        // only the first document's server id is compared. Example: rows [library
                        // with id A, other, library with no documents] and ids [A] give positions
                        // [0].
                        if (documents.length == 0 || !serverIds.contains(document.getDocuments()[0].getServerId())) {
                            position = null;
                        }
                    }
                    else {
                        position = null;
                    }
                    if (position != null) {
                        list.add(position);
                    }
                    index = n;
                }
                final ArrayList list4 = new ArrayList<>();
                for (final Object position : list) {
                    if (((Number)position).intValue() >= 0) {
                        list4.add(position);
                    }
                }
                // notifyItemChanged runs once per kept position, in adapter order, after the whole
                // scan is done.
                for (final Number position : (ArrayList<Number>)list4) {
                    fragment.getAdapter().notifyItemChanged(position.intValue());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final ManageSubscriptionFragment fragment = (ManageSubscriptionFragment)target;
                final ManageSubscriptionUiState state = (ManageSubscriptionUiState)o;
                // A null state leaves the screen as it was.
                if (state != null) {
                    final TextView titleText = (component.TextView)fragment.binding.titleText;
                    final String title = state.title;
                    // footer must be non-null, since its length is checked further down.
                    final String footer = state.footer;
                    titleText.setText(title);
                    final TextView descriptionText = (component.TextView)fragment.binding.descriptionText;
                    final String description = state.description;
                    descriptionText.setText(description);
                    final SolvirelImageView headerImage = (SolvirelImageView)fragment.binding.headerImage;
                    final boolean showImage = state.showImage;
                    ViewUtils.setVisible(headerImage, showImage);
                    if (!showImage) {
                        ((View)fragment.binding.imageSpacer).setVisibility(8);
                        final ViewGroup.LayoutParams layoutParams = ((ImageButton)fragment.binding.closeButton).getLayoutParams();
                        // The close button's layout params must be ConstraintLayoutParams, or this
                        // cast throws.
                        final ViewGroup.MarginLayoutParams params = (ConstraintLayoutParams)layoutParams;
                        final Resources resources = fragment.getResources();
                        // Tablets get spacing_medium as top margin and other devices
                        // spacing_normal; the end margin is spacing_medium either way.
                        final int imageMarginTopDimen = DeviceUtils.isTablet(resources)
                                ? com.solvirel.app.reader0.docs.R.dimen.spacing_medium
                                : com.solvirel.app.reader0.docs.R.dimen.spacing_normal;
                        params.topMargin = fragment.getResources().getDimensionPixelSize(imageMarginTopDimen);
                        params.setMarginEnd(fragment.getResources()
                                .getDimensionPixelSize(com.solvirel.app.reader0.docs.R.dimen.spacing_medium));
                        ((ImageButton)fragment.binding.closeButton).setLayoutParams(params);
                    }
                    final ArrayList linkTexts = state.links;
                    // collectionSizeOrDefault gives the link list's own size as capacity, falling
                    // back to 10 only for non-collections.
                    final ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(linkTexts, 10));
                    for (final String linkText : (ArrayList<String>)linkTexts) {
                        // Each link text becomes a LinkSpec whose task is a DispatchTask built
                        // from 16, that text and the fragment, one per link in order.
                        list.add(new LinkSpec(linkText, new DispatchTask(16, linkText, fragment)));
                    }
                    final ManageSubscriptionBinding binding = fragment.binding;
                    // With a non-empty footer the description stays plain, the divider and footer
                    // are shown (0 is View.VISIBLE) and the links go into the footer; with an
                    // empty footer the links go into the description and the footer views keep
                    // whatever visibility they had.
                    if (footer.length() > 0) {
                        ((component.TextView)binding.descriptionText).setText(description);
                        ((View)fragment.binding.footerDivider).setVisibility(0);
                        ((component.TextView)fragment.binding.footerText).setVisibility(0);
                        ((component.TextView)fragment.binding.footerText).setText(fragment.makeClickableText(footer, list));
                    }
                    else {
                        ((component.TextView)binding.descriptionText).setText(fragment.makeClickableText(description, list));
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final MapHandler handler = (MapHandler)target;
                final List values = (List)o;
                // Pairs a flat list into a LinkedHashMap so keys keep their list order: [a, 1, b,
                // 2] gives {a=1, b=2}.
                final Map params = new LinkedHashMap<>();
                Object result = null;
                // An odd size means a key with no value, so no map is passed to the handler.
                if (values.size() % 2 == 0) {
                    for (int i = 0; i < values.size(); i += 2) {
                        final Object key = values.get(i);
                        // Throws NullPointerException on a null key; a repeated key keeps its
                        // first position but takes the later value, so [a, 1, a, 3] gives {a=3}.
                        key.getClass();
                        params.put((String)key, values.get(i + 1));
                    }
                    result = handler.invoke(params);
                }
                else {
                    // result is still null here, so null is returned if Assertions.fail returns
                    // normally.
                    Assertions.fail("non-zero remainder");
                }
                return result;
            }
            case 5: {
                // Returns the provider's item for the incoming position as is.
                return ((ItemProvider)target).getItem((Integer)o);
            }
            case 6: {
                final MicroSurveyHeader header = (MicroSurveyHeader)target;
                final String s = (String)o;
                // The header's listener is optional; with none set the string is dropped and the
                // call does nothing.
                final Function1 listener = header.a;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                final MicroSurveyPointCsatFragment fragment = (MicroSurveyPointCsatFragment)target;
                final String s = (String)o;
                // The state passed to r() is read only after n().g has received the string; cases
                // 18, 19, 20 and 22 follow the same steps with r().b, while cases 8, 10, 13 and 15
                // call r().a.
                fragment.n().g(s);
                fragment.r().b(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 8: {
                final MicroSurveyPointCtaFragment fragment = (MicroSurveyPointCtaFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().a(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 9: {
                final MicroSurveyPointCtaView view = (MicroSurveyPointCtaView)target;
                final String s = (String)o;
                // Same optional-listener forwarding as case 6; cases 11, 14, 16, 17, 21, 24 and 25
                // differ only in target type and listener field.
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                final MicroSurveyPointDateFragment fragment = (MicroSurveyPointDateFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().a(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 11: {
                final MicroSurveyPointDateView view = (MicroSurveyPointDateView)target;
                final String s = (String)o;
                final Function1 listener = view.c;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                final MicroSurveyPointFormContentView view = (MicroSurveyPointFormContentView)target;
                final String s = (String)o;
                // The incoming string is ignored; this listener takes no argument and is just
                // invoked when set.
                final Function0 listener = view.a;
                if (listener != null) {
                    listener.invoke();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                final MicroSurveyPointFormFragment fragment = (MicroSurveyPointFormFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().a(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 14: {
                final MicroSurveyPointFormView view = (MicroSurveyPointFormView)target;
                final String s = (String)o;
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                final MicroSurveyPointMatrixFragment fragment = (MicroSurveyPointMatrixFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().a(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 16: {
                final MicroSurveyPointMatrixView view = (MicroSurveyPointMatrixView)target;
                final String s = (String)o;
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                final MicroSurveyPointMultipleView view = (MicroSurveyPointMultipleView)target;
                final String s = (String)o;
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                final MicroSurveyPointNpsFragment fragment = (MicroSurveyPointNpsFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().b(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 19: {
                final MicroSurveyPointNumericalFragment fragment = (MicroSurveyPointNumericalFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().b(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 20: {
                final MicroSurveyPointShapeFragment fragment = (MicroSurveyPointShapeFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().b(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 21: {
                final MicroSurveyPointSingleView view = (MicroSurveyPointSingleView)target;
                final String s = (String)o;
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                final MicroSurveyPointSmileyScaleFragment fragment = (MicroSurveyPointSmileyScaleFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                fragment.r().b(fragment.q(), fragment.r().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 23: {
                final MicroSurveyPointTextFragment fragment = (MicroSurveyPointTextFragment)target;
                final String s = (String)o;
                fragment.n().g(s);
                // This fragment uses s() and r() in the roles that r() and q() play in the other
                // survey fragment cases.
                fragment.s().a(fragment.r(), fragment.s().getCurrentUiState());
                return Unit.INSTANCE;
            }
            case 24: {
                final MicroSurveyPointTextView view = (MicroSurveyPointTextView)target;
                final String s = (String)o;
                final Function1 listener = view.b;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                final MicroTalsanoCommentField field = (MicroTalsanoCommentField)target;
                final String s = (String)o;
                final Function1 listener = field.h;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                final MicroTalsanoTextInput input = (MicroTalsanoTextInput)target;
                final String s = (String)o;
                // Before the optional listener sees the text, b() runs and e() gets its length, so
                // "abc" passes 3.
                input.b();
                input.e(s.length());
                final Function1 listener = input.i;
                if (listener != null) {
                    listener.invoke(s);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                final AnimatedFloat progress = (AnimatedFloat)target;
                final LayerScope layer = (LayerScope)o;
                // The animated value is read once so both measurements use the same progress.
                final float value = ((Number)progress.getValue()).floatValue();
                // Scale is current over base: a current of 50 and a base of 100 give 0.5.
                final float current = LayerMetrics.measureCurrent(layer, value);
                final float base = LayerMetrics.measureBase(layer, value);
                // A zero base size would divide by zero, so the layer keeps its natural scale
                layer.setScale(base == 0.0F ? 1.0F : current / base);
                layer.setShape(LayerMetrics.clipShape);
                return Unit.INSTANCE;
            }
            case 28: {
                // The argument is ignored; the dialog is shown at once and a DisposableCallback
                // built from 12 and the dialog is returned instead of Unit.
                final Dialog dialog = (androidx.compose.material3.b)target;
                dialog.show();
                return new DisposableCallback(12, dialog);
            }
            default: {
                // Reached for caseIndex 29 or any other value outside 0 to 28.
                final ContentStateView view = (ContentStateViewWithDefaultBehavior)target;
                final LoadingState state = (LoadingState)o;
                // A null view skips the update; otherwise the loading state is mapped to a content
                // state before being applied.
                if (view != null) {
                    view.setState(ContentStateMapper.toContentState(state));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
