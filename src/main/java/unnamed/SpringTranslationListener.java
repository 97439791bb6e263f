/*
 * On each spring update, sets the view's translationY to e + (d − e) × position. For example, with
 * e=100, d=0 and position 0.5 the result is 50.
 */
package unnamed;

import com.facebook.rebound.ui.SpringConfiguratorView;

public final class SpringTranslationListener implements SpringUpdateListener
{
    public final SpringConfiguratorView view;
    
    public SpringTranslationListener(final SpringConfiguratorView view) {
        this.view = view;
    }
    
    @Override
    public final void onSpringUpdate(final SpringMotion spring) {
        // The spring position is a double and is narrowed to float before interpolating.
        final float n = (float)spring.currentState.position;
        final SpringConfiguratorView view = this.view;
        final float start = view.e;
        view.setTranslationY((view.d - start) * n + start);
    }
}
