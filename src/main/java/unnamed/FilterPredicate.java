/*
 * Guava Predicate whose test is chosen by kind. Kind 0 accepts map entries with a non-null key,
 * kind 1 accepts non-null strings, kind 2 accepts annotations whose type is BOOKMARK, and any
 * other kind asks SettingsNotificationsFragment.isAvailablePreference about a NotificationSetting.
 */
package unnamed;

import com.solvirel.app.account.SettingsNotificationsFragment;
import com.google.common.base.Predicate;
import com.solvirel.dataia.room.model.Annotation;
import com.solvirel.dataia.room.model.AnnotationType;

import java.util.Map;

public final class FilterPredicate implements Predicate<Object> {

    public final int kind;

    public FilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object object) {
        boolean matches;
        int kind = this.kind;
        // Each branch casts the input to the type its kind expects, so an object of another type
        // throws ClassCastException.
        switch(kind) {
            case 0: {
                // A null entry is not guarded and fails when getKey is called.
                Map.Entry entry = (Map.Entry)object;
                if(entry.getKey() != null) {
                    matches = true;
                }
                else {
                    matches = false;
                }
                return matches;
            }
            case 1: {
                String s = (String)object;
                if(s != null) {
                    matches = true;
                }
                else {
                    matches = false;
                }
                return matches;
            }
            case 2: {
                AnnotationType annotationType = null;
                Annotation annotation = (Annotation)object;
                // A null annotation leaves the type null, so it is rejected instead of throwing.
                if(annotation != null) {
                    annotationType = annotation.getType();
                }

                if(annotationType == AnnotationType.BOOKMARK) {
                    matches = true;
                }
                else {
                    matches = false;
                }
                return matches;
            }
            default:
                NotificationSetting notificationSetting = (NotificationSetting)object;
                // Null input is passed straight to the fragment's check.
                if(SettingsNotificationsFragment.isAvailablePreference(notificationSetting)) {
                    matches = true;
                }
                else {
                    matches = false;
                }
                return matches;
        }
    }
}
