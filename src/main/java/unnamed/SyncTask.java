/*
 * Processes one queued item and returns false when the item should stay pending. Kind 0 takes a
 * ContactsManager and a ContactAction: it checks the targeting and verification settings, sends
 * the action through the manager's API, and removes it on success or on a non-retryable HTTP
 * failure. Any other kind takes a RespondentService and a RespondentEvent, sends the event, and
 * marks it synced in the shared merger while holding that merger's lock. In both branches, a
 * retryable HTTP failure or any non-HTTP exception is logged, returns false and leaves the item as
 * it was.
 */
package unnamed;

import com.talsano.surveys.entities.models.ContactAction;
import com.talsano.surveys.entities.models.RespondentEvent;
import com.talsano.surveys.infrastructure.network.HttpException;
import com.talsano.surveys.infrastructure.network.HttpExceptionKt;
import com.talsano.surveys.infrastructure.network.QuestionAnsweredRequestBodyKt;
import com.talsano.surveys.infrastructure.network.contacts.SurveyInteractionsRequestBodyKt;
import com.talsano.surveys.infrastructure.network.contacts.UserAttributesRequestBodyKt;
import com.talsano.surveys.infrastructure.network.contacts.UserEventsRequestBodyKt;

public final class SyncTask implements BooleanTask {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final Boolean run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        boolean succeeded = true;
        switch (kind) {
            case 0:
                ContactsManager contactsManager = (ContactsManager) target;
                ContactAction contactAction = (ContactAction) argument;
                // While either setting is still UNKNOWN, nothing is sent or removed and false is
                // returned, so the action waits until both settings are known.
                if (contactsManager.targetingStatus == FeatureState.UNKNOWN || contactsManager.verificationRequirement == VerificationMode.UNKNOWN) {
                    return Boolean.FALSE;
                }
                // Sending requires targeting ENABLED plus at least one of these: optional
                // verification, a VerifyUser action, a verified respondent, or the manager's
                // verified flag. For example, with targeting ENABLED, verification not OPTIONAL
                // and an unverified user, only VerifyUser goes through.
                if (contactsManager.targetingStatus == FeatureState.ENABLED && (contactsManager.verificationRequirement == VerificationMode.OPTIONAL || (contactAction instanceof ContactAction.VerifyUser) || contactsManager.respondentSource.get().isVerified() || contactsManager.verified)) {
                    try {
                        if (contactAction instanceof ContactAction.VerifyUser) {
                            contactsManager.verifyUser((ContactAction.VerifyUser) contactAction);
                        } else if (contactAction instanceof ContactAction.SetAttributes) {
                            ContactAction.SetAttributes setAttributes = (ContactAction.SetAttributes) contactAction;
                            contactsManager.logger.info("Contacts", "Sending attributes");
                            contactsManager.api.sendUserAttributes(UserAttributesRequestBodyKt.toRequestBody(setAttributes));
                            contactsManager.logger.info("Contacts", "Attributes sent successfully");
                        } else if (contactAction instanceof ContactAction.InvokeEvent) {
                            ContactAction.InvokeEvent invokeEvent = (ContactAction.InvokeEvent) contactAction;
                            contactsManager.logger.info("Contacts", "Sending events");
                            contactsManager.api.sendUserEvents(UserEventsRequestBodyKt.toRequestBody(invokeEvent));
                            contactsManager.logger.info("Contacts", "Events sent successfully");
                        } else if (contactAction instanceof ContactAction.SurveyInteraction) {
                            ContactAction.SurveyInteraction surveyInteraction = (ContactAction.SurveyInteraction) contactAction;
                            contactsManager.logger.info("Contacts", "Sending survey interaction");
                            contactsManager.api.sendSurveyInteractions(SurveyInteractionsRequestBodyKt.toRequestBody(surveyInteraction));
                            contactsManager.logger.info("Contacts", "Survey interaction sent successfully");
                        } else {
                            // An unknown action type is thrown inside the try, so it is caught and
                            // logged like a non-HTTP failure: it returns false and the action
                            // stays queued.
                            throw new UnexpectedBranchException(0);
                        }
                        // Removal happens only after the send returned without throwing, so a
                        // failed send never reaches this line.
                        contactsManager.removeAction(contactAction);
                    } catch (Exception e) {
                        contactsManager.logger.error(e, "Contacts", "Failed to process " + contactAction.getClass().getSimpleName() + " action");
                        boolean isHttpError = e instanceof HttpException;
                        // A 409 response logs the user out and then still goes through the retry
                        // check below, like any other HTTP error.
                        if (isHttpError && ((HttpException) e).getResponseCode() == 409) {
                            contactsManager.logger.info("Contacts", "Received HTTP 409 Conflict, logging out user");
                            contactsManager.logout();
                        }
                        // A non-retryable HTTP error drops the action so it is not resent, and a
                        // failed VerifyUser also clears verified. Retryable HTTP errors and
                        // non-HTTP exceptions keep the action and report false.
                        if (isHttpError && !HttpExceptionKt.canRetry((HttpException) e)) {
                            contactsManager.removeAction(contactAction);
                            if (contactAction instanceof ContactAction.VerifyUser) {
                                contactsManager.verified = false;
                            }
                        } else {
                            succeeded = false;
                        }
                    }
                    return Boolean.valueOf(succeeded);
                }
                // When both settings are known but sending is not allowed, the action is discarded
                // unsent and true is returned, as if it had succeeded.
                contactsManager.removeAction(contactAction);
                return Boolean.TRUE;
            default:
                RespondentService respondentService = (RespondentService) target;
                RespondentEvent respondentEvent = (RespondentEvent) argument;
                Logger logger = respondentService.logger;
                try {
                    if (respondentEvent instanceof RespondentEvent.SurveySeen) {
                        respondentService.handleSurveySeen((RespondentEvent.SurveySeen) respondentEvent);
                    } else if (respondentEvent instanceof RespondentEvent.QuestionAnswered) {
                        RespondentEvent.QuestionAnswered questionAnswered = (RespondentEvent.QuestionAnswered) respondentEvent;
                        // The survey id goes to the API as its own argument, next to the request
                        // body built from the same event.
                        respondentService.api.sendQuestionAnswered(questionAnswered.getSurveyId(), QuestionAnsweredRequestBodyKt.toRequestBody(questionAnswered));
                        logger.info("Respondent", "Answer has been synchronized.");
                    } else {
                        throw new UnexpectedBranchException(0);
                    }
                    // markSynced runs while holding the merger's monitor, so it cannot interleave
                    // with other code that locks the same merger.
                    synchronized (respondentService.merger) {
                        respondentService.merger.markSynced(respondentEvent);
                    }
                } catch (Exception e) {
                    logger.error(e, "Respondent", "Failed to synchronize " + respondentEvent.getClass().getSimpleName() + " event");
                    // Non-HTTP exceptions and retryable HTTP errors leave the event unsynced and
                    // return false. A non-retryable HTTP error marks the event synced anyway and
                    // returns true, the same outcome as a success.
                    if (!(e instanceof HttpException) || HttpExceptionKt.canRetry((HttpException) e)) {
                        succeeded = false;
                    } else {
                        synchronized (respondentService.merger) {
                            respondentService.merger.markSynced(respondentEvent);
                        }
                    }
                }
                return Boolean.valueOf(succeeded);
        }
    }

    /**
     * The kind selects the branch, and target and argument must have the types that branch casts
     * to, or run throws ClassCastException.
     */
    public SyncTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
