package unnamed;

/**
 * Base presenter contract; SurveyDisplayContract extends it. It declares no members.
 */
public interface BasePresenter {
}
