/*
 * Adds no members; it is a named contract that only extends BasePresenter.
 */
package unnamed;

public interface SurveyDisplayContract extends BasePresenter {

}
