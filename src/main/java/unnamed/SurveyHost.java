/*
 * Exposes a survey's current state and its theme descriptor.
 */
package unnamed;

public interface SurveyHost {
    SurveyState getState();

    TypeDescriptor getTheme();
}
