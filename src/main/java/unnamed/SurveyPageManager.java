/*
 * Runs one survey page: it holds the page's question items and an optional disclaimer checkbox,
 * decides whether the page may be submitted, turns the answers into an answer item plus the id of
 * the point to visit next, and saves item states so the page can be rebuilt. The survey
 * constructor hands each item listeners built around this manager. submitAnswers checks validation
 * first, reads the survey from the controller's client, adds the answer item to the client's
 * answer store and reports a PageAnswerEvent. The Context constructor sets up a style reader whose
 * readStyleAttributes fills the same fields from layout attributes.
 */
package unnamed;

// Members of OfflineBookPgActionsManager that belong to two other classes the minifier merged into it:
// the style reader of component.Button and ImageButton (which read their attributes through the
// built ComponentHelper) and a survey page's manager (its answers, validation and saved state).
// Moved here unchanged but for the class name; the book page's download actions stay in
// OfflineBookPgActionsManager. This file does not compile and is on the exclusion list.

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import com.talsano.surveys.entities.models.QuestionValidationState;
import com.talsano.surveys.entities.survey.Survey;
import com.talsano.surveys.entities.survey.SurveyMessages;
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings;
import com.talsano.surveys.entities.survey.questions.DisclaimerSettingsKt;
import com.talsano.surveys.entities.survey.questions.SurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings;
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint;
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings;
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings;
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyLogicMultipleCondition;
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic;
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition;
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * The fields change meaning with the constructor, and each method casts them for one setup only.
 * readStyleAttributes needs the Context setup. getValidationState, submitAnswers and saveBundle
 * need the survey setup. On any other setup their casts fail.
 */
public final class SurveyPageManager {
   /**
    * Survey setup: the SurveyPageController that owns the page. Context setup: a
    * HistorySeekListener of kind 0 that wraps this manager.
    */
   public final Object host;
   /**
    * Context setup only. readStyleAttributes uses it to reach the theme.
    */
   public Object appContext;
   /**
    * Survey setup: the page's DisclaimerSettings, or null when the page has no disclaimer. Context
    * setup: a ThumbnailShapeUtils.
    */
   public Object document;
   /**
    * Survey setup: the page name. Context setup: the string at attribute index 0. submitAnswers
    * reads this field from the controller's pageManager.
    */
   public Object primaryTextSubscription;
   /**
    * Survey setup: the ImageResources. Context setup: stays null.
    */
   public Object currentAction;
   /**
    * Survey setup: the question items, each a SurveyQuestionItem. Context setup: the color at
    * attribute index 3, once that attribute is set.
    */
   public Object downloadAction;
   /**
    * Survey setup: the SurveyMessages. Context setup: the color at attribute index 4, once that
    * attribute is set.
    */
   public Object removeDownloadAction;
   /**
    * Survey setup: whether the disclaimer checkbox is ticked, which validation and saveBundle both
    * read. Context setup: the boolean at attribute index 5.
    */
   public boolean disclaimerAccepted;
   public final Object listener;

   /**
    * Only the two listeners and the ThumbnailShapeUtils get values here. The attribute-backed
    * fields keep their null or false defaults until readStyleAttributes runs.
    */
   public SurveyPageManager(Context appContext) {
      super();
      this.host = new HistorySeekListener(this, 0);
      this.listener = new HistorySeekListener(this, 1);
      this.currentAction = null;
      this.downloadAction = null;
      this.removeDownloadAction = null;
      this.disclaimerAccepted = false;
      this.primaryTextSubscription = null;
      this.document = new ThumbnailShapeUtils(24);
      this.appContext = appContext;
   }

   /**
    * The items list must hold only SurveyQuestionItem objects. Any other element fails its cast in
    * this loop or later in the survey-setup methods.
    */
   public SurveyPageManager(SurveyPageController controller, SurveyPageCallbacks callbacks, ImageResources resources, ArrayList items, String pageName, SurveyMessages messages, DisclaimerSettings disclaimer, boolean disclaimerAccepted) {
      super();
      this.host = controller;
      this.listener = callbacks;
      this.currentAction = resources;
      this.downloadAction = items;
      this.primaryTextSubscription = pageName;
      this.removeDownloadAction = messages;
      this.document = disclaimer;
      this.disclaimerAccepted = disclaimerAccepted;
      Iterator itemIterator = items.iterator();

      // Each item gets a validation listener and an action listener, and both capture this
      // manager. The action listener also captures the item itself.
      while(itemIterator.hasNext()) {
         SurveyQuestionItem item = (SurveyQuestionItem)itemIterator.next();
         item.setValidationListener(new TaskRunner(3, this));
         item.setActionListener(new TaskRunner2(17, this, item));
      }
   }

   /**
    * The disclaimer blocks submission only when its checkbox is visible, required and not ticked.
    * Example: the checkbox is visible and required, accepted is false, and the one item is valid;
    * then success is false.
    */
   public final QuestionValidationState getValidationState() {
      ArrayList items = (ArrayList)this.downloadAction;
      DisclaimerSettings disclaimer = (DisclaimerSettings)this.document;
      boolean disclaimerSatisfied;
      if (disclaimer != null && disclaimer.getCheckboxVisible() && disclaimer.getCheckboxRequired() && !this.disclaimerAccepted) {
         disclaimerSatisfied = false;
      } else {
         disclaimerSatisfied = true;
      }

      // With more than one item, the page is valid only if every item is valid and the disclaimer
      // is satisfied. On this path the default submit button is never hidden.
      if (items.size() > 1) {
         boolean allValid = true;
         if (!items.isEmpty()) {
            Iterator itemIterator = items.iterator();

            // Stops at the first item that fails, so the items after it are not validated.
            while(itemIterator.hasNext()) {
               if (!((SurveyQuestionItem)itemIterator.next()).validate().isSuccess()) {
                  allValid = false;
                  break;
               }
            }
         }

         return new QuestionValidationState(allValid && disclaimerSatisfied, false);
      } else {
         // Taken when there is at most one item. Validation comes from the item returned by
         // CollectionsKt.O.
         QuestionValidationState state = ((SurveyQuestionItem)CollectionsKt.O(items)).validate();
         boolean checkboxVisible;
         if (disclaimer != null && disclaimer.getCheckboxVisible()) {
            checkboxVisible = true;
         } else {
            checkboxVisible = false;
         }

         boolean success;
         if (state.isSuccess() && disclaimerSatisfied) {
            success = true;
         } else {
            success = false;
         }

         // The item's request to hide the submit button is honoured only while no disclaimer
         // checkbox is shown. Example: the item asks to hide the button and a checkbox is visible;
         // hideSubmitButton stays false.
         boolean hideSubmitButton = false;
         if (state.getHideDefaultSubmitButton()) {
            if (!checkboxVisible) {
               hideSubmitButton = true;
            }
         }

         return new QuestionValidationState(success, hideSubmitButton);
      }
   }

   /**
    * Context setup only. It reads ViewStyleables.attributes with the given default style attribute
    * and no default style resource.
    */
   public final void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
      Context context = (Context)this.appContext;
      TypedArray array = context.getTheme().obtainStyledAttributes(attrs, ViewStyleables.attributes, defStyleAttr, 0);

      try {
         // Index 0 and index 5 are always written; a missing boolean becomes false. Indices 3 and
         // 4 are written only when present, so an earlier value survives when the attribute is
         // absent.
         this.primaryTextSubscription = array.getString(0);
         this.disclaimerAccepted = array.getBoolean(5, false);
         if (array.hasValue(3)) {
            this.downloadAction = array.getColor(3, 0);
         }

         if (array.hasValue(4)) {
            this.removeDownloadAction = array.getColor(4, 0);
         }
      } finally {
         // Recycling in finally returns the TypedArray even when reading a value throws.
         array.recycle();
      }

   }

   /**
    * Does nothing unless getValidationState reports success. The same validation rules therefore
    * gate both the submit button and the submission itself.
    */
   public final void submitAnswers() {
      QuestionValidationState validation = this.getValidationState();
      if (validation.isSuccess()) {
         ArrayList items = (ArrayList)this.downloadAction;
         ArrayList pointAnswers = new ArrayList(CollectionUtils2.collectionSizeOrDefault(items, 10));
         Iterator itemIterator = items.iterator();

         while(itemIterator.hasNext()) {
            SurveyQuestionItem item = (SurveyQuestionItem)itemIterator.next();
            List itemAnswers = item.getAnswer();
            if (itemAnswers.isEmpty()) {
               // an unanswered question is still sent as one empty answer
               itemAnswers = kotlin.collections.a.c(new SurveyAnswer(null, null, null, null, null, 0.0D, null, null, null, null, null, null, 4095, null));
            }

            // Each item's answers are paired with its point id, keeping the order of the items.
            long itemPointId = item.getPointId();
            pointAnswers.add(new PointAnswers(itemPointId, itemAnswers));
         }

         // No disclaimer means no checkbox state is sent (null). Otherwise DisclaimerSettingsKt
         // decides the value from the accepted flag.
         DisclaimerSettings disclaimer = (DisclaimerSettings)this.document;
         Boolean checkboxState;
         if (disclaimer == null) {
            checkboxState = null;
         } else {
            checkboxState = DisclaimerSettingsKt.getCheckboxStateToSend(disclaimer, this.disclaimerAccepted);
         }

         SurveyPageController controller = (SurveyPageController)this.host;
         controller.getClass();
         ApiClient client = controller.client;
         Survey survey = client.survey;
         // With no survey on the controller's client, the method returns quietly and no answer is
         // stored or reported.
         if (survey == null) {
            return;
         }

         PointAnswers firstAnswers = (PointAnswers)CollectionsKt.O(pointAnswers);
         // Looks for the survey point whose id equals the point id of firstAnswers. If none
         // matches, the method returns before anything is stored.
         Iterator<SurveyPoint> pointIterator = survey.getPoints().iterator();

         SurveyPoint point;
         while(true) {
            if (!pointIterator.hasNext()) {
               point = null;
               break;
            }

            SurveyPoint candidate = pointIterator.next();
            if (candidate.getId() == firstAnswers.pointId) {
               point = candidate;
               break;
            }
         }

         if (point == null) {
            return;
         }

         List answers = firstAnswers.answers;
         client.answerItemBuilder.getClass();
         answers.getClass();
         // Only SurveyQuestionSurveyPoint points are turned into answer items. For any other type,
         // SwitchDispatcher.throwIllegalStateWithMessage receives the point's answer type and a
         // message.
         if (!(point instanceof SurveyQuestionSurveyPoint)) {
            SwitchDispatcher.throwIllegalStateWithMessage(point.getAnswerType(), "Answer-item building is not yet routed through the page flow for ");
            return;
         }

         SurveyQuestionSurveyPoint questionPoint = (SurveyQuestionSurveyPoint)point;
         SurveyQuestionPointSettings settings = questionPoint.getSettings();
         InterestGroup answerItem;
         // A single-choice point requires exactly one answer; the empty placeholder answer counts
         // as one. The answer text becomes a list holding zero or one entries.
         if (settings instanceof SurveyPointSingleSettings) {
            if (answers.size() != 1) {
               MultiModeHandler.throwIllegalArgument("The answers list must contain exactly one item, even if it's an empty answer.");
               return;
            }

            SurveyAnswer answer = (SurveyAnswer)CollectionsKt.O(answers);
            long questionId = questionPoint.getId();
            Long questionAnswerId = answer.getQuestionAnswerId();
            String answerText = answer.getAnswer();
            SinglePointAnswer selected = new SinglePointAnswer(questionId, questionAnswerId);
            List answerTexts = kotlin.collections.CollectionsKt.listOfNotNull(answerText);
            answerItem = new InterestGroup(questionId, answerTexts, selected);
         } else {
            if (!(settings instanceof SurveyPointMultipleSettings)) {
               SwitchDispatcher.throwIllegalStateWithMessage(questionPoint.getAnswerType(), "Answer-item building is not yet routed through the page flow for ");
               return;
            }

            // For multiple choice, answer ids and answer texts are collected separately, and nulls
            // are skipped in each. Example: answers (id 5, no text) and (no id, text "other") give
            // ids [5] and texts ["other"].
            long questionId = questionPoint.getId();
            ArrayList answerIds = new ArrayList();
            Iterator idIterator = answers.iterator();

            while(idIterator.hasNext()) {
               Long questionAnswerId = ((SurveyAnswer)idIterator.next()).getQuestionAnswerId();
               if (questionAnswerId != null) {
                  answerIds.add(questionAnswerId);
               }
            }

            ArrayList answerTexts = new ArrayList();
            Iterator textIterator = answers.iterator();

            while(textIterator.hasNext()) {
               String answerText = ((SurveyAnswer)textIterator.next()).getAnswer();
               if (answerText != null) {
                  answerTexts.add(answerText);
               }
            }

            MultiplePointAnswer selected = new MultiplePointAnswer(questionId, answerIds);
            List textList = CollectionsKt.M(answerTexts);
            answerItem = new InterestGroup(questionId, textList, selected);
         }

         // The answer item is stored before the next point is resolved. A failure while resolving
         // therefore leaves the answer in the store.
         client.answerStore.add(answerItem);
         client.nextPointResolver.getClass();
         SurveyQuestionPointSettings logicSettings = questionPoint.getSettings();
         Long nextPointId;
         if (logicSettings instanceof SurveyPointSingleSettings) {
            SurveyPointSingleSettings singleSettings = (SurveyPointSingleSettings)logicSettings;
            if (answers.size() != 1) {
               MultiModeHandler.throwIllegalArgument("The answers list must contain exactly one item, even if it's an empty answer.");
               return;
            }

            // The selection uses question id 0 and only the chosen answer id. Null logic counts as
            // an empty list, so no rule matches and nextPointId stays null.
            Long selectedAnswerId = ((SurveyAnswer)CollectionsKt.O(answers)).getQuestionAnswerId();
            Iterable logic = singleSettings.getLogic();
            if (logic == null) {
               logic = EmptyList.INSTANCE;
            }

            logic.getClass();
            SinglePointAnswer selection = new SinglePointAnswer(0L, selectedAnswerId);
            ArrayList rules = new ArrayList(CollectionUtils2.collectionSizeOrDefault(logic, 10));
            Iterator logicIterator = logic.iterator();

            // Each logic entry becomes a rule holding its order number, its go-to id, and its
            // condition mapped to the SingleCondition of the same name plus the entry's values.
            while(logicIterator.hasNext()) {
               SurveyPointSingleLogic entry = (SurveyPointSingleLogic)logicIterator.next();
               entry.getClass();
               int orderNumber = entry.getOrderNumber();
               long goTo = entry.getGoTo();
               SurveyLogicSingleCondition condition = entry.getCondition();
               SingleCondition mapped;
               switch(condition) {
               case IS:
                  mapped = SingleCondition.IS;
                  break;
               case IS_NOT:
                  mapped = SingleCondition.IS_NOT;
                  break;
               case HAS_ANY_VALUE:
                  mapped = SingleCondition.HAS_ANY_VALUE;
                  break;
               default:
                  Assertions.noWhenBranchMatched();
                  return;
               }

               List values = entry.getValues();
               SingleConditionRule rule = new SingleConditionRule(mapped, values);
               rules.add(new SingleLogicRule(orderNumber, goTo, rule));
            }

            // The rules are sorted with ItemComparator(10), and the first rule whose matches
            // accepts the selection decides the next point.
            Iterator ruleIterator = CollectionsKt.o0(rules, new ItemComparator(10)).iterator();

            RecordPredicate matched;
            while(true) {
               if (!ruleIterator.hasNext()) {
                  matched = null;
                  break;
               }

               RecordPredicate candidate = (RecordPredicate)ruleIterator.next();
               if (candidate.matches(selection)) {
                  matched = candidate;
                  break;
               }
            }

            if (matched != null) {
               // The matched rule's getTimestamp value is used as the next point id.
               nextPointId = matched.getTimestamp();
            } else {
               nextPointId = null;
            }
         } else {
            if (!(logicSettings instanceof SurveyPointMultipleSettings)) {
               SwitchDispatcher.throwIllegalStateWithMessage(questionPoint.getAnswerType(), "Next-point-id resolution is not yet routed through the page flow for ");
               return;
            }

            SurveyPointMultipleSettings multipleSettings = (SurveyPointMultipleSettings)logicSettings;
            // Only answer ids take part in multiple-choice logic; answer texts are not used here.
            ArrayList answerIds = new ArrayList();
            Iterator idIterator = answers.iterator();

            while(idIterator.hasNext()) {
               Long questionAnswerId = ((SurveyAnswer)idIterator.next()).getQuestionAnswerId();
               if (questionAnswerId != null) {
                  answerIds.add(questionAnswerId);
               }
            }

            Iterable logic = multipleSettings.getLogic();
            if (logic == null) {
               logic = EmptyList.INSTANCE;
            }

            logic.getClass();
            MultiplePointAnswer selection = new MultiplePointAnswer(0L, answerIds);
            ArrayList rules = new ArrayList(CollectionUtils2.collectionSizeOrDefault(logic, 10));
            Iterator logicIterator = logic.iterator();

            // Works the same way as the single-choice mapping, but for the five MultipleCondition
            // values.
            while(logicIterator.hasNext()) {
               SurveyPointMultipleLogic entry = (SurveyPointMultipleLogic)logicIterator.next();
               entry.getClass();
               int orderNumber = entry.getOrderNumber();
               long goTo = entry.getGoTo();
               SurveyLogicMultipleCondition condition = entry.getCondition();
               MultipleCondition mapped;
               switch(condition) {
               case IS_EXACTLY:
                  mapped = MultipleCondition.IS_EXACTLY;
                  break;
               case INCLUDES_ALL:
                  mapped = MultipleCondition.INCLUDES_ALL;
                  break;
               case INCLUDES_ANY:
                  mapped = MultipleCondition.INCLUDES_ANY;
                  break;
               case DOES_NOT_INCLUDE_ANY:
                  mapped = MultipleCondition.DOES_NOT_INCLUDE_ANY;
                  break;
               case HAS_ANY_VALUE:
                  mapped = MultipleCondition.HAS_ANY_VALUE;
                  break;
               default:
                  Assertions.noWhenBranchMatched();
                  return;
               }

               List values = entry.getValues();
               MultipleConditionRule rule = new MultipleConditionRule(mapped, values);
               rules.add(new MultipleLogicRule(orderNumber, goTo, rule));
            }

            Iterator ruleIterator = CollectionsKt.o0(rules, new ItemComparator(10)).iterator();

            RecordPredicate matched;
            while(true) {
               if (!ruleIterator.hasNext()) {
                  matched = null;
                  break;
               }

               RecordPredicate candidate = (RecordPredicate)ruleIterator.next();
               if (candidate.matches(selection)) {
                  matched = candidate;
                  break;
               }
            }

            if (matched != null) {
               nextPointId = matched.getTimestamp();
            } else {
               nextPointId = null;
            }
         }

         // AnsweredPage records the answers, the next point id (null when no rule matched) and the
         // answered point's id.
         long pointId = point.getId();
         AnsweredPage page = new AnsweredPage(answers, nextPointId, pointId);
         // The page name comes from the controller's pageManager field, which need not be this
         // instance. It is null when the controller has no page manager.
         SurveyPageManager pageManager = controller.pageManager;
         String pageName;
         if (pageManager != null) {
            pageName = (String)pageManager.primaryTextSubscription;
         } else {
            pageName = null;
         }

         client.onPageAnswered(new PageAnswerEvent(page, point, survey, pageName, checkboxState));
      }
   }

   /**
    * Survey setup only. Each item's saved state goes to the controller under that item's point id.
    */
   public final void saveBundle() {
      SurveyPageController controller = (SurveyPageController)this.host;
      ArrayList items = (ArrayList)this.downloadAction;
      Iterator itemIterator = items.iterator();

      while(itemIterator.hasNext()) {
         SurveyQuestionItem item = (SurveyQuestionItem)itemIterator.next();
         long pointId = item.getPointId();
         controller.saveItemState(item.getSavedState(), pointId);
      }

      // The accepted flag is saved only on pages with a disclaimer. It goes into
      // controller.pageStates as a bundle under key PAGE_DISCLAIMER_ACCEPTED, keyed by the point
      // id of the item CollectionsKt.O returns.
      DisclaimerSettings disclaimer = (DisclaimerSettings)this.document;
      if (disclaimer != null) {
         long id = ((SurveyQuestionItem)CollectionsKt.O(items)).getPoint().getId();
         Pair[] pairs = new Pair[]{new Pair("PAGE_DISCLAIMER_ACCEPTED", this.disclaimerAccepted)};
         Bundle bundle = ComposeUtils.bundleOf(pairs);
         controller.getClass();
         controller.pageStates.put(id, bundle);
      }

   }
}
