package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solvirel.app.articles.ArticleReaderFragment;
import com.solvirel.app.reader0.docs.R;

/**
 * The article reader's display-options panel (the layout holding R.id.fontSizeControl): hidden
 * until the menu's display item shows it, with fade animations, and the text scale kept in the
 * article's display preferences.
 */
public final class ActionsPanel {
    public final View panel;
    public final Animation showAnimation;
    public final Animation hideAnimation;
    /** The article text's scale (1 = the page's own size). */
    public float textScale;

    public ActionsPanel(View root, Activity activity, SharedPreferences prefs, ArticleReaderFragment fragment) {
        panel = (View) root.findViewById(R.id.fontSizeControl).getParent();
        panel.setVisibility(View.GONE);
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_quickly);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_quickly);
        textScale = prefs.getFloat("text_scale", 1f);
    }
}
