/*
 * A single Function1 whose behavior is chosen by the selector fixed at construction. Selectors 0
 * to 7 and 14 unbox an Integer, Boolean or Float and return Unit, and 10 casts its argument and
 * returns Unit. Selectors 8 and 9 return the Category's a field, 11 keeps only cy4 context
 * elements, 12 and 13 return a throwable's cause, and 16 formats a map entry. Selector 15 passes a
 * List to D0.n, while 17 to 28 and every other value hand a Boolean, form element, scroll state,
 * form controller or document to DefaultListeners.
 */
package unnamed;

import com.dorrotro.mobile_sdk.data.model.Category;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.D0;
import com.pspdfkit.jetpack.compose.interactors.DefaultListeners;
import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.special_mode.controller.FormEditingController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class SelectorFunction implements Function1 {
    public final int selector;
    public SelectorFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object object) {
        // Any selector below 0 or above 28 falls to the default branch, which casts its argument
        // to PdfDocument.
        switch (this.selector) {
            // The unboxing discards the value but still throws ClassCastException for a wrong type
            // and NullPointerException for null.
            case 0: {
                ((Integer) object).intValue();
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) object).intValue();
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) object).intValue();
                return Unit.INSTANCE;
            }
            case 3: {
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
            }
            case 4: {
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
            }
            case 5: {
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
            }
            case 6: {
                ((Boolean) object).booleanValue();
                return Unit.INSTANCE;
            }
            case 7: {
                ((Integer) object).intValue();
                return Unit.INSTANCE;
            }
            case 8: {
                Category category = (Category)object;
                // A null Category throws NullPointerException here instead of returning null.
                category.getClass();
                return category.a;
            }
            case 9: {
                Category category = (Category)object;
                category.getClass();
                return category.a;
            }
            case 10: {
                pad ignored = (pad)object;
                return Unit.INSTANCE;
            }
            case 11: {
                CoroutineContext.Element element = (CoroutineContext.Element)object;
                // Non-matching elements map to null, so only cy4 elements survive a filter that
                // drops nulls.
                return element instanceof cy4 ? (cy4)element : null;
            }
            case 12: {
                Throwable throwable = (Throwable)object;
                throwable.getClass();
                // getCause is null for an exception that has no cause, such as new
                // RuntimeException("x"), which ends a walk along the cause chain.
                return throwable.getCause();
            }
            case 13: {
                Throwable throwable = (Throwable)object;
                throwable.getClass();
                return throwable.getCause();
            }
            case 14: {
                ((Float) object).floatValue();
                return Unit.INSTANCE;
            }
            case 15: {
                return D0.n((List)object);
            }
            case 16: {
                Map.Entry entry = (Map.Entry)object;
                entry.getClass();
                // A key that is not a String throws ClassCastException here.
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder sb = StringUtils.builderOf(key, " : ");
                // An entry ("ids", new Object[]{1, 2}) gives "ids : [1, 2]". Other values,
                // including primitive arrays, which are not Object[], are appended through their
                // own toString, and a null value appends "null".
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }
                return sb.append(value).toString();
            }
            case 17: {
                // Each delegating case casts first, so an argument of the wrong type fails before
                // DefaultListeners is reached.
                return DefaultListeners.y((Boolean)object);
            }
            case 18: {
                return DefaultListeners.h((FormElement)object);
            }
            case 19: {
                return DefaultListeners.s((FormElement)object);
            }
            case 20: {
                return DefaultListeners.i((FormElement)object);
            }
            case 21: {
                return DefaultListeners.e((ScrollState)object);
            }
            case 22: {
                return DefaultListeners.r((FormElement)object);
            }
            case 23: {
                return DefaultListeners.A((FormElement)object);
            }
            case 24: {
                return DefaultListeners.f((FormEditingController)object);
            }
            case 25: {
                return DefaultListeners.t((FormEditingController)object);
            }
            case 26: {
                return DefaultListeners.c((FormEditingController)object);
            }
            case 27: {
                return DefaultListeners.w((FormElement)object);
            }
            case 28: {
                return DefaultListeners.B((FormElement)object);
            }
            default: {
                return DefaultListeners.b((PdfDocument)object);
            }
        }
    }
}
