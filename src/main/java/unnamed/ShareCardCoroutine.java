/*
 * Suspend lambda of two arguments whose kind picks one of three jobs. Kind 0 applies a successful
 * search result as the view model's filter and cancels a scope owner. Kind 1 encodes a bitmap as
 * PNG and hands the bytes and text to a callback. Kind 2 posts an event suggestion through the
 * dispatcher's API. invoke calls create for a fresh instance carrying the same first and second
 * values, then runs its invokeSuspend with Unit. For kinds 0 and 2, create stores invoke's first
 * argument in data, which invokeSuspend reads as its input.
 */
package unnamed;

import android.graphics.Bitmap;

import com.talsano.surveys.entities.models.EventSuggestion;
import com.talsano.surveys.infrastructure.network.EventSuggestionRequestBodyKt;
import com.talsano.surveys.infrastructure.network.HttpException;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShareCardCoroutine extends SuspendLambda implements Function2 {
    public final int kind;
    /**
     * Kind 1 keeps its bitmap here from construction; kinds 0 and 2 receive the first invoke
     * argument here through create.
     */
    public Object data;
    public final Object first;
    public final Object second;

    public ShareCardCoroutine(Bitmap bitmap, Function1 function, String text, Continuation2 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.data = bitmap;
        this.first = function;
        this.second = text;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.kind) {
            case 0:
                ShareCardCoroutine coroutine = new ShareCardCoroutine((SearchViewModel) this.first, (CoroutineScopeOwner) this.second, continuation, 0);
                coroutine.data = obj;
                return coroutine;
            case 1:
                // The bitmap is carried over from this instance, and obj is not used.
                return new ShareCardCoroutine((Bitmap) this.data, (Function1) this.first, (String) this.second, continuation);
            default:
                ShareCardCoroutine coroutine2 = new ShareCardCoroutine((EventDispatcher) this.first, (EventSuggestion) this.second, continuation, 2);
                coroutine2.data = obj;
                return coroutine2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 is invoked with a result wrapper, the other kinds with a scope owner.
                return ((ShareCardCoroutine) create((ResultWrapper2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ShareCardCoroutine) create((CoroutineScopeOwner) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ShareCardCoroutine) create((CoroutineScopeOwner) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public ShareCardCoroutine(Object obj, Object obj2, Continuation2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                ResultWrapper2 resultWrapper2 = (ResultWrapper2) this.data;
                ResultUtils.throwOnFailure(obj);
                // A non-success result leaves the filter unchanged and does not cancel the scope
                // owner.
                if (resultWrapper2 instanceof SuccessResult) {
                    ((SearchViewModel) this.first).resultFilter = ((SuccessResult) resultWrapper2).value;
                    CoroutineScopeFactory.cancel((CoroutineScopeOwner) this.second, null);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 1:
                Function1 function1 = (Function1) this.first;
                ResultUtils.throwOnFailure(obj);
                try {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    ((Bitmap) this.data).compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    byte[] byteArray = outputStream.toByteArray();
                    String str = (String) this.second;
                    function1.invoke(new ShareCardResult(Objects.requireNonNull(byteArray), str));
                } catch (Exception e) {
                    LogHelper.fatal(e, "ShareCardBottomSheet", "Error converting bitmap");
                    function1.invoke(ShareCardFailure.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                EventDispatcher eventDispatcher = (EventDispatcher) this.first;
                Logger2 logger2 = eventDispatcher.logger;
                ResultUtils.throwOnFailure(obj);
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) this.data;
                try {
                    eventDispatcher.api.sendEventSuggestion(EventSuggestionRequestBodyKt.toRequestBody((EventSuggestion) this.second));
                } catch (HttpException e2) {
                    CoroutineScopeFactory.cancelOnFailure(coroutineScopeOwner);
                    eventDispatcher.hasFailed = true;
                    logger2.logError(e2, "Targeting", "Failed to send an event suggestion");
                } catch (Exception e3) {
                    CoroutineScopeFactory.cancelOnFailure(coroutineScopeOwner);
                    logger2.logError(e3, "Targeting", "Failed to send an event suggestion");
                }
                return Unit.INSTANCE;
        }
    }
}
