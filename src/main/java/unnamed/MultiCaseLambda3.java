/*
 * One Function1 class serves many small one-argument lambdas and picks its behavior from the kind
 * number set at construction. The named static instances cover kinds 0 to 15; kinds 16 and above
 * have no named instance and need one built with a constructor. Each branch casts its argument to
 * the type it expects, so the wrong type for a kind fails with ClassCastException.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.compose.ui.window.PopupLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MultiCaseLambda3 extends AdaptedLambda implements Function1 {
    public static final MultiCaseLambda3 DISMISS_POPUP = new MultiCaseLambda3(1, 0);
    public static final MultiCaseLambda3 THROWABLE_MESSAGE = new MultiCaseLambda3(1, 1);
    public static final MultiCaseLambda3 PAD_CONTENT = new MultiCaseLambda3(1, 2);
    public static final MultiCaseLambda3 WEAK_REF_CLEARED = new MultiCaseLambda3(1, 3);
    public static final MultiCaseLambda3 WRAP_SOURCE = new MultiCaseLambda3(1, 4);
    public static final MultiCaseLambda3 HOLDER_VALUE = new MultiCaseLambda3(1, 5);
    public static final MultiCaseLambda3 HOLDER_TASK = new MultiCaseLambda3(1, 6);
    public static final MultiCaseLambda3 INT_NOT_BELOW = new MultiCaseLambda3(1, 7);
    public static final MultiCaseLambda3 FORMAT_BYTE_HEX = new MultiCaseLambda3(1, 8);
    public static final MultiCaseLambda3 LIST_EMPTY_A = new MultiCaseLambda3(1, 9);
    public static final MultiCaseLambda3 INT_VALUE_A = new MultiCaseLambda3(1, 10);
    public static final MultiCaseLambda3 LIST_EMPTY_B = new MultiCaseLambda3(1, 11);
    public static final MultiCaseLambda3 INT_VALUE_B = new MultiCaseLambda3(1, 12);
    public static final MultiCaseLambda3 STACK_ELEMENT_TEXT = new MultiCaseLambda3(1, 13);
    public static final MultiCaseLambda3 MOTION_EVENT_COPY = new MultiCaseLambda3(1, 14);
    public static final MultiCaseLambda3 IGNORE_UNIT = new MultiCaseLambda3(1, 15);
    public final int kind;

    public MultiCaseLambda3(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    public MultiCaseLambda3(int kind, Object captured) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                PopupLayout layout = (PopupLayout) arg;
                // The popup is acted on only while it is attached to a window; a detached layout
                // is left alone, and Unit is returned either way.
                if (layout.isAttachedToWindow()) {
                    layout.p();
                }
                return Unit.INSTANCE;
            case 1:
                Throwable it2 = (Throwable) arg;
                // String.valueOf turns a null message into the text "null" rather than returning
                // null.
                return String.valueOf(it2.getMessage());
            case 2:
                TextDecorationDrawer showLayout = (TextDecorationDrawer) arg;
                return Unit.INSTANCE;
            case 3:
                Reference obj = (WeakReference) arg;
                // True once the weak referent has been cleared, false while it is still held.
                return obj.get() == null;
            case 4:
                SourceHolder node = (SourceHolder) arg;
                return new SourceWrapper(node);
            case 5:
                ValueTaskHolder node2 = (ValueTaskHolder) arg;
                return node2.value;
            case 6:
                ValueTaskHolder node3 = (ValueTaskHolder) arg;
                return node3.task.result();
            case 7:
                // The bound is inclusive, so a value equal to ThresholdConstants.minimumValue
                // passes.
                return ((Number) arg).intValue() >= ThresholdConstants.minimumValue;
            case 8:
                // Formats one byte as two lowercase hex digits with the US locale. Negative bytes
                // print unsigned, and byteValue truncates first, so -1 and 255 both give "ff", and
                // 10 gives "0a".
                Object[] objArr = new Object[1];
                objArr[0] = Byte.valueOf(((Number) arg).byteValue());
                return String.format(Locale.US, "%02x", Arrays.copyOf(objArr, objArr.length));
            case 9:
                return Unit.INSTANCE;
            case 10:
                int i = ((IntValueHolder) arg).value;
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                int i2 = ((IntValueHolder) arg).value;
                return Unit.INSTANCE;
            case 13:
                StackTraceElement it3 = (StackTraceElement) arg;
                // Produces a stack-trace style line, "at " followed by the element's toString.
                return "at " + it3;
            case 14:
                MotionEvent ev = (MotionEvent) arg;
                // MotionEvent.obtain(ev) returns a new event copied from ev, so the result is a
                // separate object from the argument.
                return MotionEvent.obtain(ev);
            case 15:
                Object obj2 = arg;
                return Unit.INSTANCE;
            case 16:
                String closeTerm = (String) arg;
                int idx = StringsKt.K(closeTerm, ':', 0, 6);
                // text whose prefix before ':' is reserved is dropped
                if (idx > 0 && ReservedPrefixes.prefixes.contains(closeTerm.substring(0, idx))) {
                    return null;
                }
                return closeTerm;
            case 17:
                // Kinds 17 and 19 keep only the low 32 bits of packedValue, and kinds 18 and 20
                // keep only the high 32 bits. For 0x0000000500000007, kind 17 yields 7 and kind 18
                // yields 0x0000000500000000.
                return new SheetLayoutInfo(((SheetLayoutInfo) arg).packedValue & 4294967295L);
            case 18:
                return new SheetLayoutInfo((((SheetLayoutInfo) arg).packedValue >> 32) << 32);
            case 19:
                return new SheetLayoutInfo(((SheetLayoutInfo) arg).packedValue & 4294967295L);
            case 20:
                return new SheetLayoutInfo((((SheetLayoutInfo) arg).packedValue >> 32) << 32);
            default:
                // Any kind outside 0 to 20 casts the argument to FocusResult and always answers
                // TRUE.
                FocusResult result = (FocusResult) arg;
                return Boolean.TRUE;
        }
    }
}
