/*
 * Turns ConsentViewModel actions into one Kotlin Function1, with an index fixed at construction
 * choosing the action. Indices 0 to 12 unbox the argument as a Boolean and pass it to
 * setCategoryConsent for one Category. Index 13 records consent, and any other index accepts all
 * consent and then records it; both take a Set argument that is only null-checked. Every branch
 * returns Unit.INSTANCE.
 */
package unnamed;

import com.dorrotro.mobile_sdk.data.model.Category;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentToggleCallback implements Function1 {
    public final int index;
    public final ConsentViewModel owner;

    public ConsentToggleCallback(ConsentViewModel owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    /**
     * Mapping: 0 and 12 set Storage, 1 and 6 Marketing, 2 and 7 Personalization, 3 and 8
     * Analytics, 4 and 9 OptOut, 5 Essential, 10 StorageSpecialFeature1 and 11
     * StorageSpecialFeature2.
     */
    @Override
    public final Object invoke(Object value) {
        Unit result;
        ConsentViewModel viewModel = this.owner;
        switch(this.index) {
            case 0: {
                // A null or non-Boolean argument throws at the cast or unboxing before the view
                // model is touched.
                viewModel.setCategoryConsent(Category.Storage, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                viewModel.setCategoryConsent(Category.Marketing, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                viewModel.setCategoryConsent(Category.Personalization, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 3: {
                viewModel.setCategoryConsent(Category.Analytics, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 4: {
                viewModel.setCategoryConsent(Category.OptOut, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 5: {
                viewModel.setCategoryConsent(Category.Essential, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 6: {
                viewModel.setCategoryConsent(Category.Marketing, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 7: {
                viewModel.setCategoryConsent(Category.Personalization, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 8: {
                viewModel.setCategoryConsent(Category.Analytics, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 9: {
                viewModel.setCategoryConsent(Category.OptOut, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 10: {
                viewModel.setCategoryConsent(Category.StorageSpecialFeature1, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 11: {
                viewModel.setCategoryConsent(Category.StorageSpecialFeature2, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 12: {
                viewModel.setCategoryConsent(Category.Storage, ((Boolean)value).booleanValue());
                result = Unit.INSTANCE;
                break;
            }
            case 13: {
                ((Set)value).getClass();
                // The Set is checked for null only, through getClass above; its contents are never
                // read.
                viewModel.recordConsent();
                result = Unit.INSTANCE;
                break;
            }
            // Every index above 13 lands here.
            default: {
                ((Set)value).getClass();
                // acceptAllConsent runs first, so its changes are already in place when
                // recordConsent runs.
                viewModel.acceptAllConsent();
                viewModel.recordConsent();
                result = Unit.INSTANCE;
                break;
            }
        }

        return result;
    }
}
