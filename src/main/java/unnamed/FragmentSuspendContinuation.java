/*
 * Resumption object for a suspend call made by MicroSurveyPointTextFragment. invokeSuspend saves
 * the resumed value, sets the sign bit of flags, and re-enters the fragment's static q with
 * itself.
 */
package unnamed;

import com.talsano.surveys.presentation.text.micro.MicroSurveyPointTextFragment;

public final class FragmentSuspendContinuation extends ContinuationImpl3 {
    public final MicroSurveyPointTextFragment fragment;
    public int flags;
    public Object result;

    public FragmentSuspendContinuation(MicroSurveyPointTextFragment fragment, ContinuationImpl3 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= -2147483648;
        return MicroSurveyPointTextFragment.q(this.fragment, this);
    }
}
