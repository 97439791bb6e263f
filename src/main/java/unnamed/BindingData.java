/*
 * Immutable bundle of survey content, header input, submit-view configuration and two display
 * flags, plus text settings taken from the content's point when it is built. Equality, hashing and
 * the string form cover only the five constructor arguments; the derived textSettings is left out
 * of all three.
 */
package unnamed;

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings;
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings;

public final class BindingData {

    public final SurveyContent contentBindingData;

    public final HeaderInput surveyHeaderBindingData;

    public final SubmitViewConfiguration submitViewConfig;

    public final boolean isFooterVisible;
    public final boolean isFullScreen;

    public final SurveyPointTextSettings textSettings;

    public BindingData(
            SurveyContent contentBindingData,
            HeaderInput surveyHeaderBindingData,
            SubmitViewConfiguration submitViewConfig,
            boolean isFooterVisible,
            boolean isFullScreen
    ) {
        super();
        this.contentBindingData = contentBindingData;
        this.surveyHeaderBindingData = surveyHeaderBindingData;
        this.submitViewConfig = submitViewConfig;
        this.isFooterVisible = isFooterVisible;
        this.isFullScreen = isFullScreen;
        // contentBindingData must be non-null, and its point's settings are cast to
        // SurveyPointTextSettings, so any other settings type throws ClassCastException and no
        // instance is built.
        SurveyQuestionPointSettings pointSettings = contentBindingData.point.getSettings();
        this.textSettings = (SurveyPointTextSettings) pointSettings;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BindingData)) {
            return false;
        }
        BindingData other = (BindingData) object;
        // instanceof rejects null and other types; a null field on this instance throws
        // NullPointerException when its equals is called.
        return this.contentBindingData.equals(other.contentBindingData) && this.surveyHeaderBindingData.equals(other.surveyHeaderBindingData) && this.submitViewConfig.equals(other.submitViewConfig) && this.isFooterVisible == other.isFooterVisible && this.isFullScreen == other.isFullScreen;
    }

    @Override
    public final int hashCode() {
        // Each field hash is added to the running total and multiplied by 31, in the same order
        // that equals compares the fields; no field is null-checked, so a null field throws here
        // just as in equals.
        int result = this.contentBindingData.hashCode() * 31;
        int headerHash = (this.surveyHeaderBindingData.hashCode() + result) * 31;
        int footerHash = HashUtil.combine((this.submitViewConfig.hashCode() + headerHash) * 31, 31, this.isFooterVisible);
        // Boolean.hashCode yields 1231 for true and 1237 for false, and this is added last with no
        // further multiply.
        return Boolean.hashCode(this.isFullScreen) + footerHash;
    }

    @Override
    public final String toString() {
        Object obj = this.contentBindingData;
        Object obj2 = this.surveyHeaderBindingData;
        Object obj3 = this.submitViewConfig;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BindingData(contentBindingData=");
        stringBuilder.append(obj);
        stringBuilder.append(", surveyHeaderBindingData=");
        stringBuilder.append(obj2);
        stringBuilder.append(", submitViewConfig=");
        stringBuilder.append(obj3);
        stringBuilder.append(", isFooterVisible=");
        stringBuilder.append(this.isFooterVisible);
        stringBuilder.append(", isFullScreen=");
        return StringFormatter.closeWith(stringBuilder, this.isFullScreen, ')');
    }
}
