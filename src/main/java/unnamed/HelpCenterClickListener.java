/*
 * Routes a click on a help center link to the HelpCenterFragment handler chosen by link, passing
 * along the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.solvirel.app.account.HelpCenterFragment;

/** Clicks of the help center links: 0 knowledge base, 1 terms of service, 2 privacy policy. */
public final class HelpCenterClickListener implements View.OnClickListener {
    private final HelpCenterFragment fragment;
    private final int link;

    public HelpCenterClickListener(HelpCenterFragment fragment, int link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        switch (link) {
            case 0:
                HelpCenterFragment.onKnowledgeBaseClick(fragment, view);
                break;
            case 1:
                HelpCenterFragment.onTermsClick(fragment, view);
                break;
            // Any link other than 0 or 1, including 2, opens the privacy policy.
            default:
                HelpCenterFragment.onPrivacyClick(fragment, view);
                break;
        }
    }
}
