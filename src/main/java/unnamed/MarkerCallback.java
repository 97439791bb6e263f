/*
 * Gathers many unrelated callbacks in one class. kind selects behaviour in the int constructor and
 * in perform, and the single target field holds whatever object the chosen constructor stored.
 * Each interface method casts target to the type it needs, such as a flag builder, continuation,
 * fragment, pager holder or audio renderer, so an instance must only be used through the methods
 * that match how it was built. Static helpers copy RUM identifiers from a pending tracing context
 * onto a span, and filter and label reviews.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.OldCarouselPortraitMetadata;
import com.solvirel.presentation.settings.basefragment.SettingsPageFragment;
import com.solvirel.presentation.thumbnail.ThumbnailView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function0;

import okhttp3.ResponseBody;

public final class MarkerCallback implements ResponseCallback, ChildObserver, ResultMapper, SettingsPageHost, ViewCommand, Transformer2, StreamObserver, ThumbnailCallback, AudioSinkListener, DocumentActionHandler, ArgumentBinder {
    public final int kind;
    /**
     * Its type depends on the constructor and kind; every method below casts it without a check.
     */
    public Object target;

    public MarkerCallback(int i) {
        this.kind = i;
        // 15 stores a state holder that starts false and 23 a SparseArray. Any other value stores
        // a fresh FlagSetBuilder, which is the type the flag methods below expect.
        switch (i) {
            case 15:
                this.target = StateHolders.create(Boolean.FALSE, true);
                return;
            case 23:
                this.target = new SparseArray();
                return;
            default:
                this.target = new FlagSetBuilder();
                return;
        }
    }

    public MarkerCallback(int i, Object r2) {
        this.kind = i;
        this.target = r2;
    }

    public MarkerCallback(int i, Object r2, Object r3) {
        this.kind = i;
        this.target = r2;
    }

    public MarkerCallback(int i, boolean z) {
        this.kind = i;
    }

    public MarkerCallback(Application application) {
        this.kind = 22;
        // The getClass call throws on a null application before anything is stored.
        application.getClass();
        this.target = application;
    }

    public MarkerCallback(ParentComponent parentComponent, ComponentState componentState, ComponentConfig componentConfig) {
        this.kind = 27;
        this.target = componentState;
    }

    /**
     * Kind 9 starts with a builder already holding every flag of the track.
     */
    public MarkerCallback(TrackInfo trackInfo) {
        this.kind = 9;
        FlagSetBuilder builder = new FlagSetBuilder();
        this.target = builder;
        builder.addAll(trackInfo.flags);
    }

    public MarkerCallback(ArrayList arrayList, CompositeHandler compositeHandler) {
        this.kind = 5;
        this.target = compositeHandler;
    }

    // Copies the RUM identifiers of the pending Datadog context onto the span, then clears the pending context.
    public static final void resolveInitialContext(MarkerCallback markerCallback, Object obj, boolean z) {
        markerCallback.getClass();
        Future future;
        // The pending context comes from a tag on a TracerSpan or from getInitialContext on a
        // TaggedSpan. A value that is not a Future counts as absent, and other span types are left
        // unchanged.
        if (obj instanceof TracerSpan) {
            Object d = ((TracerSpan) obj).getTag("_dd.datadog_initial_context");
            if (!(d instanceof Future)) {
                d = null;
            }
            future = (Future) d;
        } else if (obj instanceof TaggedSpan) {
            Object f = ((TaggedSpan) obj).getInitialContext();
            if (!(f instanceof Future)) {
                f = null;
            }
            future = (Future) f;
        } else {
            future = null;
        }
        if (future != null) {
            PresenterArgs presenterArgs;
            // With z true, the call blocks for at most one second. A timeout or any other failure
            // is logged and treated as no context.
            if (z) {
                Object context;
                try {
                    context = future.get(1, TimeUnit.SECONDS);
                } catch (TimeoutException unused) {
                    markerCallback.sendMaintainerLog("Datadog context resolution timeout exceeded.");
                    context = null;
                } catch (Exception unused2) {
                    markerCallback.sendMaintainerLog("Unable to get datadog context.");
                    context = null;
                }
                presenterArgs = (PresenterArgs) context;
            } else if (future.isDone()) {
                Object context;
                try {
                    context = future.get();
                } catch (Exception unused3) {
                    markerCallback.sendMaintainerLog("Unable to get datadog context.");
                    context = null;
                }
                presenterArgs = (PresenterArgs) context;
            } else {
                markerCallback.sendMaintainerLog("Initial span creation Datadog context is not available at the write time.");
                presenterArgs = null;
            }
            if (presenterArgs != null) {
                Map map = (Map) presenterArgs.featureContexts.get("rum");
                // A missing "rum" map becomes an empty map, so each RUM attribute is set from a
                // null lookup.
                if (map == null) {
                    map = EmptyMapHolder.INSTANCE;
                    map.getClass();
                }
                setDatadogAttribute(obj, "application_id", map.get("application_id"));
                setDatadogAttribute(obj, "session_id", map.get("session_id"));
                setDatadogAttribute(obj, "view.id", map.get("view_id"));
                setDatadogAttribute(obj, "user_action.id", map.get("action_id"));
                setDatadogAttribute(obj, "user_id", presenterArgs.userInfo.id);
                setDatadogAttribute(obj, "account_id", null);
            }
            // This clearing runs whenever a Future was found, even if resolution failed, so a
            // second call finds nothing and returns.
            setDatadogAttribute(obj, "_dd.datadog_initial_context", null);
        }
    }

    public static void setHelpfulCount(TextView textView, int i, Resources resources) {
        // A positive count shows the plural text with the number and VISIBLE (0), e.g. 3 uses the
        // quantity form for 3. Zero or negative hides the view with GONE (8).
        if (i > 0) {
            textView.setText(resources.getQuantityString(R.plurals.review_helpful_count, i, new Object[]{Integer.valueOf(i)}));
            textView.setVisibility(0);
            return;
        }
        textView.setVisibility(8);
    }

    public static void removeBlockedReviews(ArrayList arrayList, List list) {
        // The blocked server ids go into a HashSet for constant-time lookups. Matches are
        // collected and removed after the loop, not during iteration, which would throw
        // ConcurrentModificationException. Reviews without a user are always kept.
        HashSet hashSet = new HashSet(list);
        ArrayList arrayList2 = new ArrayList();
        for (ReviewLegacy reviewLegacy : (ArrayList<ReviewLegacy>) arrayList) {
            if (reviewLegacy.getUser() != null && hashSet.contains(reviewLegacy.getUser().getServerId())) {
                arrayList2.add(reviewLegacy);
            }
        }
        arrayList.removeAll(arrayList2);
    }

    public static boolean isAboveThreshold(int i) {
        // True from 3 upward: 2 gives 2.0 > 2.5, false, while 3 gives true.
        return i > 0 && ((double) i) > 2.5d;
    }

    /**
     * Both span APIs take the value before the key here. Objects of any other type are ignored.
     */
    public static void setDatadogAttribute(Object obj, String str, Object obj2) {
        if (obj instanceof TracerSpan) {
            ((TracerSpan) obj).context.setTag(obj2, str);
        } else if (obj instanceof TaggedSpan) {
            ((TaggedSpan) obj).setAttribute(obj2, str);
        }
    }

    public void removeFlag(int i, boolean z) {
        FlagSetBuilder builder = (FlagSetBuilder) this.target;
        if (z) {
            // Before the key is deleted from the builder's sparse boolean array, checkState is
            // given whether the builder is unbuilt.
            SpringAnimator.checkState(!builder.built);
            ((SparseBooleanArray) builder.flags).delete(i);
            return;
        }
        builder.getClass();
    }

    public void addItem(int i) {
        ((FlagSetBuilder) this.target).add(i);
    }

    /**
     * Adds in array order; an empty call adds nothing.
     */
    public void addItems(int... iArr) {
        FlagSetBuilder builder = (FlagSetBuilder) this.target;
        builder.getClass();
        for (int i : iArr) {
            builder.add(i);
        }
    }

    public void updateItem(int i, boolean z) {
        FlagSetBuilder builder = (FlagSetBuilder) this.target;
        if (z) {
            builder.add(i);
        } else {
            builder.getClass();
        }
    }

    public void onAudioSinkError(Exception exc) {
        // The error is always logged. It is forwarded through the renderer's event dispatcher only
        // when that dispatcher has a Handler, by posting a DispatchTask.
        CoroutineLauncher.logError(exc, "MediaCodecAudioRenderer", "Audio sink error");
        ScopeRegistry scopeRegistry = ((AudioRenderer) this.target).eventDispatcher;
        Handler handler = (Handler) scopeRegistry.handler;
        if (handler != null) {
            handler.post(new DispatchTask(scopeRegistry, exc, 1));
        }
    }

    // Binds the stored arguments by type; slot 0 is unused, so binding starts at index 1.
    public void visitFields(SqlStatement statement) {
        BoundArguments arguments = (BoundArguments) this.target;
        int length = arguments.argTypes.length;
        for (int i = 1; i < length; i++) {
            // Codes 1 to 5 bind long, double, string, blob and null; any other code leaves that
            // index unbound. A null string or blob throws at its getClass check.
            int type = arguments.argTypes[i];
            if (type == 1) {
                statement.bindLong(i, arguments.longArgs[i]);
            } else if (type == 2) {
                statement.bindDouble(arguments.doubleArgs[i], i);
            } else if (type == 3) {
                String value = arguments.stringArgs[i];
                value.getClass();
                statement.bindString(i, value);
            } else if (type == 4) {
                byte[] bytes = arguments.blobArgs[i];
                bytes.getClass();
                statement.bindBlob(bytes, i);
            } else if (type == 5) {
                statement.bindNull(i);
            }
        }
    }

    public void sendMaintainerLog(String message) {
        // target is a supplier of the app component. When it yields null, or the component has no
        // config, the message is dropped; otherwise it goes at level 5 to the MAINTAINER target.
        AppComponent appComponent = (AppComponent) ((Function0) this.target).invoke();
        Config2 config2 = appComponent != null ? appComponent.getConfig() : null;
        if (config2 != null) {
            MessageProvider messageProvider = new MessageProvider(message, 27);
            LoggerExtensions.log(config2, 5, LogTarget.MAINTAINER, messageProvider, null, false, 56);
        }
    }

    public void submitDocumentAction(int i, String str, Document document, boolean z) {
        TaskRunner.run(new DocumentActionTask(this, document, i, str, z), null);
    }

    @Override
    public Object transform(Object obj) {
        // The wrapped transformer's result is wrapped in an Optional, which is empty when that
        // result is null.
        return Optional.ofNullable(((Transformer2) this.target).transform((ResponseBody) obj));
    }

    @Override
    public Resources getResources() {
        // getResources, getContext and getFragment all expect target to be a SettingsPageFragment;
        // requireContext throws if the fragment is not attached.
        Resources resources = ((SettingsPageFragment) this.target).getResources();
        resources.getClass();
        return resources;
    }

    @Override
    public Object unwrapValue(Object obj) {
        // The argument is not read; the stored target is returned as it is.
        return (MappedResult) this.target;
    }

    @Override
    public void onBindThumbnail(ThumbnailView thumbnailView) {
        View.OnClickListener onClickListener = (View.OnClickListener) this.target;
        // With no listener set, binding a thumbnail does nothing.
        if (onClickListener != null) {
            onClickListener.onClick(thumbnailView);
        }
    }

    @Override
    public Context getContext() {
        Context context = ((SettingsPageFragment) this.target).requireContext();
        context.getClass();
        return context;
    }

    @Override
    public SettingsPageFragment getFragment() {
        return (SettingsPageFragment) this.target;
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        th.getClass();
        ResumableContinuation continuation = (ResumableContinuation) this.target;
        ResultCompanion resultCompanion = ResultSupport.COMPANION;
        // The throwable is delivered to the waiting continuation as a failed result.
        continuation.resumeWith(new ResultFailure(th));
    }

    @Override
    public void onNext(Object obj) {
        ((ListItemMenuState) this.target).toolbar.setTitle((String) obj);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
        ResumableContinuation continuation = (ResumableContinuation) this.target;
        // A successful status with a null body becomes a NullResponseException naming the service
        // class and method, taken from the CallInvocation tag on the request. A missing tag throws
        // at its getClass check. Any other successful response resumes with the body, and a failed
        // status resumes with an HttpStatusException.
        if (response.raw.isSuccessful()) {
            Object body = response.body;
            if (body == null) {
                Object tag = call.request().tag(CallInvocation.class);
                tag.getClass();
                CallInvocation invocation = (CallInvocation) tag;
                Class cls = invocation.service;
                Method method = invocation.method;
                NullResponseException exception = new NullResponseException("Response from " + cls.getName() + '.' + method.getName() + " was null but response body type was declared as non-null");
                ResultCompanion resultCompanion = ResultSupport.COMPANION;
                continuation.resumeWith(new ResultFailure(exception));
                return;
            }
            ResultCompanion resultCompanion2 = ResultSupport.COMPANION;
            continuation.resumeWith(body);
            return;
        }
        ResultCompanion resultCompanion3 = ResultSupport.COMPANION;
        HttpStatusException httpStatusException = new HttpStatusException(response);
        continuation.resumeWith(new ResultFailure(httpStatusException));
    }

    @Override
    public boolean perform(View view, ViewCommandArguments arguments) {
        // Kind 7 records an analytics event and clicks the stored metadata view. Any other kind
        // moves the holder's pager back one page, and reports the command as handled in both
        // cases.
        switch (this.kind) {
            case 7:
                AnalyticsEvent analyticsEvent = AnalyticsDefaults.DEFAULT;
                Analytics.track("ACTIONS_BOOKPAGE_OPENED");
                ((OldCarouselPortraitMetadata) this.target).performClick();
                return true;
            default:
                ViewPager2 viewPager = (ViewPager2) view;
                PagerHolder pagerHolder = (PagerHolder) this.target;
                // For example, a current item of 3 targets page 2. The pager's c call only happens
                // while its r field is true.
                int i = viewPager.getCurrentItem() - 1;
                ViewPager2 pager = (ViewPager2) pagerHolder.pager;
                if (pager.r) {
                    pager.c(i, true);
                }
                return true;
        }
    }

    @Override
    public void onComplete() {
    }
}
