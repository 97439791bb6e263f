/*
 * Continuation frame for ThemeRepository.applyTheme. On resume it stores the result and sets the
 * sign bit of resumeState to mark re-entry. It then calls applyTheme again with a null theme
 * argument and this frame.
 */
package unnamed;

import com.solvirel.external.epubviewer.EpubTheme;

public final class EpubThemeInvocation extends ContinuationImpl3 {
    public EpubTheme theme;
    public int resumeState;
    public Object result;
    public final ThemeRepository target;

    public EpubThemeInvocation(ThemeRepository themeRepository, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.target = themeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.target.applyTheme(null, this);
    }
}
