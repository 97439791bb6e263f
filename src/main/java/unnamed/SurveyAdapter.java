/*
 * Shows one survey page in a RecyclerView as question, disclaimer, submit and footer rows.
 * getItemViewType turns each item into an int code: the answer type's ordinal for questions, and
 * -1, -2, -3 for disclaimer, submit and DefaultProvider items. onCreateViewHolder decodes the same
 * codes to build the matching view. onBindViewHolder then casts the item at each position back to
 * the type its holder expects, pushes the current state into the view and wires callbacks that
 * write user input back into the question state objects. Image resources and the colour scheme are
 * applied once, when a view is created.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.talsano.surveys.entities.survey.SurveyAnswerType;
import com.talsano.surveys.entities.survey.theme.ColorScheme;
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleContentView;
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleContentView;
import com.talsano.surveys.presentation.widget.MicroDisclaimerView;
import com.talsano.surveys.presentation.widget.MicroSubmitView;
import com.talsano.surveys.presentation.widget.MicroSurveyFooter;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Image resources handed to every created view together with the colour scheme.
     */
    public final ImageResources listener;
    public final ColorScheme colorScheme;
    public SectionBinder headerBinder;
    public SectionBinder footerBinder;
    public SubmitBinder submitBinder;
    public SectionBinder disclaimerBinder;
    /**
     * Survey items in display order; the list starts empty, so no rows show until it is assigned.
     */
    public List items;

    public SurveyAdapter(ImageResources imageResources, ColorScheme colorScheme) {
        super();
        this.listener = imageResources;
        this.colorScheme = colorScheme;
        this.items = ImmutableEmptyList.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Negative codes cannot clash with enum ordinals, which start at zero.
        SurveyItem surveyItem = (SurveyItem) items.get(position);
        if (surveyItem instanceof QuestionItem) {
            return ((QuestionItem) surveyItem).state.getAnswerType().ordinal();
        }
        if (surveyItem instanceof DisclaimerItem) {
            return -1;
        }
        if (surveyItem instanceof SubmitItem) {
            return -2;
        }
        if (surveyItem instanceof DefaultProvider) {
            return -3;
        }
        // Any other item type is a failure, since no view type exists for it.
        Assertions.fail();
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder type rather than the item, relying on each holder having been created
        // from the same item's view type.
        if (holder instanceof SurveyPointHolder) {
            QuestionItem questionItem = (QuestionItem) this.items.get(position);
            final SurveyPointHolder surveyPointHolder = (SurveyPointHolder) holder;
            QuestionState state = questionItem.state;
            // onCreateViewHolder sets variant 0 for MULTIPLE and 1 for SINGLE, so 0 means multiple
            // choice and anything else means single choice.
            switch (surveyPointHolder.variant) {
                case 0:
                    // The cast holds only if the state matches the answer type that chose this
                    // view. The content bundles the point, its answers, a header built from
                    // headline, description, subtitle, mandatory flag and image, and the hint;
                    // saveState() is passed alongside it.
                    final MultipleChoiceQuestionState multipleChoiceQuestionState = (MultipleChoiceQuestionState) state;
                    ((MicroSurveyPointMultipleContentView) surveyPointHolder.contentView).b(new MultipleChoiceContent(multipleChoiceQuestionState.surveyPoint, multipleChoiceQuestionState.answers, new QuestionHeader(multipleChoiceQuestionState.surveyContext.headline, multipleChoiceQuestionState.surveyContext.description, multipleChoiceQuestionState.surveyContext.subtitle, multipleChoiceQuestionState.surveyPoint.isMandatory(), new PointImage(multipleChoiceQuestionState.surveyPoint.getSurveyPointImage())), multipleChoiceQuestionState.surveyContext.hint), multipleChoiceQuestionState.saveState());
                    ((MicroSurveyPointMultipleContentView) surveyPointHolder.contentView).setOnAnswerToggled(new Function2<String, Boolean, Unit>() {
                        @Override
                        public Unit invoke(String str, Boolean selected) {
                            // Forwards the toggled string and its new selected flag to the state
                            // unchanged.
                            multipleChoiceQuestionState.onAnswerToggled(str, selected);
                            return Unit.INSTANCE;
                        }
                    });
                    ((MicroSurveyPointMultipleContentView) surveyPointHolder.contentView).setOnCommentChanged(new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String str) {
                            // An empty comment is stored as null, so clearing the text counts as
                            // no comment.
                            multipleChoiceQuestionState.answerComment = str.length() == 0 ? null : str;
                            return Unit.INSTANCE;
                        }
                    });
                    // Returning here skips the disclaimer and submit checks below.
                    return;
                default:
                    final SingleChoiceQuestionState singleChoiceQuestionState = (SingleChoiceQuestionState) state;
                    ((MicroSurveyPointSingleContentView) surveyPointHolder.contentView).b(new SingleChoiceContent(singleChoiceQuestionState.surveyPoint, singleChoiceQuestionState.answers, new QuestionHeader(singleChoiceQuestionState.surveyContext.headline, singleChoiceQuestionState.surveyContext.description, singleChoiceQuestionState.surveyContext.subtitle, singleChoiceQuestionState.surveyPoint.isMandatory(), new PointImage(singleChoiceQuestionState.surveyPoint.getSurveyPointImage())), singleChoiceQuestionState.surveyContext.hint), singleChoiceQuestionState.saveState());
                    ((MicroSurveyPointSingleContentView) surveyPointHolder.contentView).setOnAnswerSelected(new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String str) {
                            // Each selection overwrites the previous id, so only one answer is
                            // kept.
                            singleChoiceQuestionState.selectedAnswerId = str;
                            return Unit.INSTANCE;
                        }
                    });
                    ((MicroSurveyPointSingleContentView) surveyPointHolder.contentView).setOnCommentChanged(new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String str) {
                            // Follows the same empty-to-null rule as the multiple-choice comment.
                            singleChoiceQuestionState.answerComment = str.length() == 0 ? null : str;
                            return Unit.INSTANCE;
                        }
                    });
                    return;
            }
        }
        if (holder instanceof DisclaimerHolder) {
            DisclaimerItem disclaimerItem = (DisclaimerItem) this.items.get(position);
            MicroDisclaimerView microDisclaimerView = ((DisclaimerHolder) holder).view;
            // The checkbox state travels separately from the content, as a bundle entry.
            microDisclaimerView.a(new DisclaimerContent(disclaimerItem.settings), ComposeUtils.bundleOf(new Pair[]{new Pair<>("IS_DISCLAIMER_CHECKBOX_CHECKED", disclaimerItem.checked)}));
            return;
        }
        if (holder instanceof SubmitHolder) {
            SubmitItem submitItem = (SubmitItem) this.items.get(position);
            // Picks one of three submit states. With navigation buttons, and when this is not the
            // first point on its first visit, the visible state is used, with a back flag that is
            // false on the first survey point. Otherwise the default button is hidden when
            // validation asks for it, or else shown and enabled by validation success. For
            // example, hasNavigationButtons true, isFirstPointForFirstTime false and
            // isFirstSurveyPoint true give a visible state with the back flag false.
            SubmitState submitStateVisible = (submitItem.config.hasNavigationButtons && !submitItem.config.isFirstPointForFirstTime) ? new SubmitStateVisible(!submitItem.config.isFirstSurveyPoint, submitItem.config.backButtonText, submitItem.validationState.isSuccess(), submitItem.config.submitButtonText, submitItem.config.forceCenter) : submitItem.validationState.getHideDefaultSubmitButton() ? SubmitStateHidden.INSTANCE : new SubmitStateDefault(submitItem.validationState.isSuccess(), submitItem.config.submitButtonText, submitItem.config.forceCenter);
            SubmitHolder submitHolder = (SubmitHolder) holder;
            // FooterHolder rows match none of these checks, so footers are never rebound.
            submitHolder.view.setState(submitStateVisible);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder submitHolder;
        ColorScheme colorScheme = this.colorScheme;
        RecyclerView.ViewHolder textView = null;
        // Layout params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        if (viewType == -1) {
            MicroDisclaimerView microDisclaimerView = new MicroDisclaimerView(Objects.requireNonNull(parent.getContext()), null, 6, 0);
            microDisclaimerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            microDisclaimerView.b(this.listener, colorScheme);
            microDisclaimerView.setOnCheckboxToggle(new ViewBoundCallback(15, this, microDisclaimerView));
            return new DisclaimerHolder(microDisclaimerView);
        }
        if (viewType == -2) {
            MicroSubmitView microSubmitView = new MicroSubmitView(Objects.requireNonNull(parent.getContext()), null, 6, 0);
            microSubmitView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            microSubmitView.b(this.listener, colorScheme);
            // One listener class serves the submit, back and powered-by clicks, which are told
            // apart by 0, 1 and 2.
            microSubmitView.setOnSubmitClick(new SurveyClickListener(this, 0));
            microSubmitView.setOnBackClick(new SurveyClickListener(this, 1));
            submitHolder = new SubmitHolder(microSubmitView);
        } else {
            // Any code other than -1, -2 and -3 is treated as an answer-type ordinal and decoded
            // through getEntries().
            if (viewType != -3) {
                SurveyAnswerType surveyAnswerType = (SurveyAnswerType) SurveyAnswerType.getEntries().get(viewType);
                // Only the SINGLE and MULTIPLE answer types have views; any other type goes to
                // throwUnsupported.
                switch (surveyAnswerType) {
                    case SINGLE:
                        MicroSurveyPointSingleContentView microSurveyPointSingleContentView = new MicroSurveyPointSingleContentView(Objects.requireNonNull(parent.getContext()), null, 6, 0);
                        microSurveyPointSingleContentView.g = this.listener;
                        microSurveyPointSingleContentView.h = colorScheme;
                        microSurveyPointSingleContentView.e.b(this.listener, colorScheme);
                        textView = new SurveyPointHolder(microSurveyPointSingleContentView, 1);
                        break;
                    case MULTIPLE:
                        MicroSurveyPointMultipleContentView microSurveyPointMultipleContentView = new MicroSurveyPointMultipleContentView(Objects.requireNonNull(parent.getContext()), null, 6, 0);
                        microSurveyPointMultipleContentView.f = this.listener;
                        microSurveyPointMultipleContentView.g = colorScheme;
                        microSurveyPointMultipleContentView.d.b(this.listener, colorScheme);
                        textView = new SurveyPointHolder(microSurveyPointMultipleContentView, 0);
                        break;
                    default:
                        ItemConfig.throwUnsupported(surveyAnswerType, "Unsupported view type: ");
                        return null;
                }
                // Only question rows get the page padding, applied as start and end margins so
                // that it mirrors in right-to-left layouts.
                View view = textView.itemView;
                int dimensionPixelSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.talsano_micro_page_padding);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
                marginLayoutParams.setMarginStart(dimensionPixelSize);
                marginLayoutParams.setMarginEnd(dimensionPixelSize);
                view.setLayoutParams(marginLayoutParams);
                return textView;
            }
            // Code -3, which comes from DefaultProvider items, builds the footer row.
            MicroSurveyFooter microSurveyFooter = new MicroSurveyFooter(Objects.requireNonNull(parent.getContext()), null, 6, 0);
            microSurveyFooter.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            microSurveyFooter.a(colorScheme);
            microSurveyFooter.setOnPoweredByClick(new SurveyClickListener(this, 2));
            submitHolder = new FooterHolder(microSurveyFooter);
        }
        return submitHolder;
    }
}
