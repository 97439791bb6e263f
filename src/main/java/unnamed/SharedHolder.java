package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.solvirel.api.models.Document;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.library.LibraryTabFragment;
import com.solvirel.app.viewer.DocumentViewFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SharedHolder implements LibraryLoadCallback, ErrorThrower, SingleObserver, ValueSupplier, PositionProvider, DocumentChangeListener, HandlerFinder, IntCallback, ImageLoadListener, ViewCommand, Lockable, PromptTrigger, ListSource {
    public static final InstancePool pool = new InstancePool(25);
    /**
     * The one object every method works on; its runtime type must match the method called, because
     * each method casts it without checking.
     */
    public Object target;
    public static volatile SharedHolder instance;
    public static volatile SharedHolder fallbackInstance;
    /**
     * getSignInButton always goes through this instance, so the creator that getRemoteCreator
     * loads is cached here and shared by all callers.
     */
    public static final SharedHolder EMPTY = new SharedHolder();

    /**
     * Target must be a Function0 returning a ColorValue whose packedValue holds an x offset in its
     * high 32 bits and a y offset in its low 32. The offsets are added to the anchor's left and
     * top, and each axis is aligned against the matching halves of outerBounds and layoutBounds: x
     * follows the text direction and y always passes true. Example: packed (5 << 32) | 7 with
     * anchor left 10 and top 20 gives 15 and 27 before alignment.
     */
    @Override
    public long calculatePosition(IntBounds anchorBounds, long layoutBounds, TextLayoutDirection layoutDirection, long outerBounds) {
        final long contextMenuOffset = ((ColorValue) ((Function0) target).invoke()).packedValue;

        final int adjustedOffsetX = anchorBounds.left + (int) (contextMenuOffset >> 32);
        final int adjustedOffsetY = anchorBounds.top + (int) (contextMenuOffset & 4294967295L);

        final int positionX = PositionUtils.alignCoordinate(adjustedOffsetX, (int) (outerBounds >> 32), (int) (layoutBounds >> 32), layoutDirection == TextLayoutDirection.Ltr);
        // Masking y to 32 bits before the OR keeps a negative y from setting bits in the x half.
        return PositionUtils.alignCoordinate(adjustedOffsetY, (int) (outerBounds & 4294967295L), (int) (layoutBounds & 4294967295L), true) & 4294967295L | (long) positionX << 32;
    }

    public SharedHolder() {
    }

    /**
     * The kind code picks the container: 13 gives an ArrayList, 15 a CopyOnWriteArraySet, 27
     * whatever TargetFactory.create returns, and any other value a CopyOnWriteArrayList.
     */
    public SharedHolder(int kind) {
        switch (kind) {
            case 13:
                target = new ArrayList<>();
                return;
            case 15:
                target = new CopyOnWriteArraySet<>();
                return;
            case 27:
                target = TargetFactory.create();
                return;
            default:
                target = new CopyOnWriteArrayList<>();
                return;
        }
    }

    /**
     * Target becomes a LanguageTagHolder set to the default locale's tag, and a receiver for the
     * locale-changed broadcast is registered on the context with a reference to this holder. The
     * getClass calls throw NullPointerException on a null context or tag before the registration
     * happens.
     */
    public SharedHolder(Context context) {
        context.getClass();
        LanguageTagHolder languageTagHolder = new LanguageTagHolder();
        target = languageTagHolder;
        String languageTag = Locale.getDefault().toLanguageTag();
        languageTag.getClass();
        languageTagHolder.setLanguageTag(languageTag);
        context.registerReceiver(new LocaleChangeReceiver(0, this), new IntentFilter("android.intent.action.LOCALE_CHANGED"));
    }

    public SharedHolder(Object object) {
        this.target = object;
    }

    // Builds one row of arc segments per time interval, pairing up consecutive values of the two boundary points.
    public SharedHolder(int[] arcModes, float[] times, float[][] values) {
        // Each interval between consecutive times becomes one row, so values needs times.length
        // entries and arcModes at least times.length - 1.
        int segmentCount = times.length - 1;
        ArcSegment[][] segments = new ArcSegment[segmentCount][];
        int lastArcMode = 1;
        int mode = 1;
        for (int index = 0; index < segmentCount; index++) {
            // Codes 1 and 2 set both the mode and the remembered direction, and 3 flips the
            // remembered direction, so codes 3, 3, 1 give modes 2, 1, 1. Code 0 gives mode 3,
            // while 4 and 5 pass through; none of these three changes the remembered direction.
            // Any other code keeps the previous mode.
            switch (arcModes[index]) {
                case 0:
                    mode = 3;
                    break;
                case 1:
                    lastArcMode = 1;
                    mode = lastArcMode;
                    break;
                case 2:
                    lastArcMode = 2;
                    mode = lastArcMode;
                    break;
                case 3:
                    lastArcMode = lastArcMode == 1 ? 2 : 1;
                    mode = lastArcMode;
                    break;
                case 4:
                    mode = 4;
                    break;
                case 5:
                    mode = 5;
                    break;
                default:
                    break;
            }
            float[] startValues = values[index];
            float[] endValues = values[index + 1];
            float startTime = times[index];
            float endTime = times[index + 1];
            // Values are read as x, y pairs: a row of length 4 gives 2 segments, each joining a
            // start pair to the end pair at the same position.
            int pairCount = startValues.length / 2 + startValues.length % 2;
            ArcSegment[] row = new ArcSegment[pairCount];
            for (int pair = 0; pair < pairCount; pair++) {
                int xIndex = pair * 2;
                int yIndex = xIndex + 1;
                row[pair] = new ArcSegment(mode, startTime, endTime, startValues[xIndex], startValues[yIndex], endValues[xIndex], endValues[yIndex]);
            }
            segments[index] = row;
        }
        target = segments;
    }

    /**
     * Returns null for a null binder. Uses the local interface when it already is a
     * SignInButtonCreatorProxy; otherwise wraps the binder in a new proxy for the creator
     * descriptor.
     */
    public static SignInButtonCreatorProxy asCreator(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        return (SignInButtonCreatorProxy) (iInterface instanceof SignInButtonCreatorProxy ? iInterface : new SignInButtonCreatorProxy(binder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0));
    }

    /**
     * Asks the creator cached in EMPTY to build the button from a config of size and color, with
     * the context wrapped for the remote side, and unwraps the result as a View. Any exception,
     * including a failed creator load, is rethrown as a CreatorException that names the size and
     * color.
     */
    public static View getSignInButton(int buttonSize, Context context, int colorScheme) throws CreatorException {
        ButtonConfig signInButtonConfig;
        SharedHolder creator = EMPTY;
        try {
            signInButtonConfig = new ButtonConfig(1, buttonSize, colorScheme, null);
            return (View) RemoteObjectWrapper.unwrap(((SignInButtonCreatorProxy) creator.getRemoteCreator(context)).createButton(new RemoteObjectWrapper(context), signInButtonConfig));
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(String.valueOf(buttonSize).length() + 42 + String.valueOf(colorScheme).length());
            sb.append("Could not get button with size ").append(buttonSize).append(" and color ").append(colorScheme);
            throw new CreatorException(sb.toString(), e);
        }
    }

    /**
     * Target is the library tab fragment, and nothing happens unless it is added, so a late result
     * is dropped. Otherwise the fragment's list is refilled, the view model gets the documents'
     * server ids in the same order, the screen is refreshed and its content state hidden, and
     * titles are fetched.
     */
    @Override
    public void onLibraryLoaded(Object template) {
        List<Document> documents = (List<Document>) template;
        documents.getClass();

        LibraryTabFragment libraryTabFragment = (LibraryTabFragment) target;
        if (libraryTabFragment.isAdded()) {
            libraryTabFragment.setRequestPending(false);

            libraryTabFragment.documents.getClass();
            // Clearing and refilling keeps the same list instance, and the modules factory is then
            // pointed at that same instance.
            libraryTabFragment.documents.clear();
            libraryTabFragment.documents.addAll(documents);

            LibraryViewModel model = libraryTabFragment.getViewModel();
            List<Document> collection = libraryTabFragment.documents;
            ArrayList destination = new ArrayList(CollectionUtils2.collectionSizeOrDefault(collection, 10));

            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                Document it = (Document) iterator.next();
                destination.add(it.getServerId());
            }

            model.documentIds = destination;

            ClientModulesFactory clientModuleFactory = libraryTabFragment.clientModulesFactory;
            clientModuleFactory.getClass();

            clientModuleFactory.documents = libraryTabFragment.documents;

            libraryTabFragment.loaded = true;
            libraryTabFragment.trackListViewed();
            libraryTabFragment.refreshLibrary();
            libraryTabFragment.getContentStateView().setState(ContentState.OK_HIDDEN);

            LibraryDocumentFetcher libraryDocumentFetcher = libraryTabFragment.titlesLoader;

            libraryDocumentFetcher.fetchTitles();

            // Signed-out users get no reading-progress request; the performance tracker, when
            // present, is marked as done with reading progress and reports completion at once.
            if (!UserManager.instance.isLoggedIn()) {
                LogHelper.info("LibraryDocumentFetcher", "user is not logged in - will not fetch reading progress from api");
                Analytics2 tracker = libraryDocumentFetcher.performanceTracker;
                if(tracker != null){
                    tracker.readingProgressPending = false;
                    LogHelper.verbose("LibraryPerformanceTracker", "Titles reading progress complete");
                    tracker.reportCompletion();
                }
            } else {
                Request3 builder = new EndpointRequest(25);
                builder.addParameter("library", "related_page");
                ApiCalls.create(builder).enqueue(new FetcherCallback(9, libraryDocumentFetcher));
            }
        }
    }

    /**
     * Target is a LoadingPeriod. Its loader's error check runs first, then any pending IOException
     * is thrown; both reach the caller unchanged through sneakyThrow, although the method declares
     * no checked exception.
     */
    @Override
    public void maybeThrowError() {
        try {
            ((LoadingPeriod) target).loader.maybeThrowError();
            IOException error = ((LoadingPeriod) target).pendingError;
            if (error != null) {
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Updates the library button only while the holder's item view is attached to a window;
     * otherwise the change is ignored.
     */
    @Override
    public void onDocumentChanged(Document document) {
        LibraryButtonBinder viewModel = (LibraryButtonBinder) target;
        View itemView = viewModel.viewHolder.itemView;
        if (itemView.isAttachedToWindow()) {
            boolean isInLibrary = document.isInLibrary();
            viewModel.updateLibraryState(isInLibrary);
        }
    }

    @Override
    public Object apply() {
        return (SuppliedValue) target;
    }

    /**
     * Target is a list of trim segments, visited from last to first. Null segments and those with
     * autoStart set are skipped. Each other segment trims the path with its first and second
     * stages divided by 100 and its third divided by 360, so stages 25, 75 and 90 give 0.25, 0.75
     * and 0.25.
     */
    public void applyPath(Path intervals) {
        ArrayList<TrimPathSegment> segments = (ArrayList<TrimPathSegment>) target;
        int lastIndex = segments.size() - 1;

        for (int index = lastIndex; index >= 0; --index) {
            Object element = segments.get(index);
            TrimPathSegment segment = (TrimPathSegment) element;
            Matrix matrix = PathUtils.matrix;

            if (segment != null && !segment.autoStart) {
                PathUtils.applyTrimPath(intervals, segment.firstStage.floatValue() / 100.0F, segment.secondStage.floatValue() / 100.0F, segment.thirdStage.floatValue() / 360.0F);
            }
        }
    }

    /**
     * Target is the display options binder, and index must be valid for its theme options. The
     * chosen theme is set on the binder. When a host exists, the theme name is saved in the
     * document's theme preferences, and the viewer refreshes its bookmark icon and theme and
     * records pending action kind 8. The font usage counter then goes up by one if it is enabled.
     */
    @Override
    public void accept3(int index) {
        DisplayOptionsBinder displayOptionsBinder = (DisplayOptionsBinder) target;
        ThemeData selectedTheme = (ThemeData) displayOptionsBinder.themeOptions.get(index);
        ThemeData theme = selectedTheme;
        DisplayOptionsBinder binder = (DisplayOptionsBinder) target;
        binder.setTheme(theme);
        DisplayOptionsHost host = binder.themeTypeface;
        if (host != null) {
            DocumentViewFragment documentViewFragment = host.fragment;
            ThemeProvider themeManager = documentViewFragment.themeProvider;
            ThemeScope themeScope = ThemeScopes.forDocument(documentViewFragment.document);

            ((ThemeProviderImpl) themeManager).themeRepository.getClass();

            MenuContext settings = ThemeSettings.forScope(themeScope);

            SharedPreferences preferences = (SharedPreferences) settings.preferences;
            SharedPreferences.Editor editor = preferences.edit();
            // Dark and light mode keep separate saved theme names; the key depends on the app's
            // current dark mode.
            editor.putString(Delays.isDarkMode(SolvirelApp.instance) ? "theme_name_dark" : "theme_name", theme.name);
            editor.apply();

            documentViewFragment.updateBookmarkIcon();
            documentViewFragment.applyTheme(theme);
            documentViewFragment.pendingActionKind = 8;
        }

        UsageCounter fontListener = binder.fontListener;
        if (fontListener.enabled) {
            ++fontListener.count;
        }
    }

    /**
     * Walks the package fragments for the class's package in order. It returns the first class
     * data found by a deserialized fragment's finder and skips every other fragment type; null
     * means no fragment knew the class.
     */
    @Override
    public ClassData findHandler(ClassId childClassId) {
        ClassId classId = childClassId;

        classId.getClass();
        for (PackageFragment fragment : (ArrayList<PackageFragment>) RuntimeHelpers.packageFragments((PackageProvider) target, classId.packageName)) {
            DeserializedFragment deserialized = fragment instanceof DeserializedFragment ? (DeserializedFragment) fragment : null;

            ClassData classData = deserialized == null ? null : deserialized.classDataFinder.findHandler(classId);
            if (classData != null) {
                return classData;
            }
        }

        return null;
    }

    /**
     * On the first call it opens the com.google.android.gms package context, loads and
     * instantiates the creator class through that context's class loader, wraps the binder with
     * asCreator and caches the result in target. Later calls return the cached proxy. Load,
     * instantiation and access failures become CreatorException.
     */
    public Object getRemoteCreator(Context context) throws CreatorException {
        if ((SignInButtonCreatorProxy) target == null) {
            LegacyUserOpener.checkNotNull(context);
            int i = PlayServicesInfo.serviceVersion;
            Context remoteContext = null;

            try {
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // A missing package leaves remoteContext null, so it ends here instead of surfacing
            // NameNotFoundException.
            if (remoteContext == null) {
                throw new CreatorException("Could not get remote context.");
            } else {
                ClassLoader classLoader = remoteContext.getClassLoader();
                try {
                    IBinder binder = (IBinder) ((Class<?>) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl")).newInstance();
                    target = asCreator(binder);
                } catch (ClassNotFoundException e) {
                    throw new CreatorException("Could not load creator class.", e);
                } catch (InstantiationException e) {
                    throw new CreatorException("Could not instantiate creator.", e);
                } catch (IllegalAccessException e) {
                    throw new CreatorException("Could not access creator.", e);
                }

                return (SignInButtonCreatorProxy) target;
            }
        } else {
            return (SignInButtonCreatorProxy) target;
        }
    }

    /**
     * A nested class first resolves its declaring class recursively, then looks up its short name
     * in that class's inner scope and accepts only a ResolvedClass. A top-level class is resolved
     * through the first package part registered for its package. For A.B.C the recursion reaches A
     * through the package, then finds B in A and C in B. A failed step gives null, and a nested
     * class never falls back to the package lookup.
     */
    public ResolvedClass findContainingOwner(ClassReference annotationDescriptor) {
        annotationDescriptor.getClass();
        Factory2 annotationDescriptor1 = annotationDescriptor.getPackage();

        Class<?> klass = annotationDescriptor.klass.getDeclaringClass();
        ClassReference nestedClassId = klass != null ? new ClassReference(klass) : null;

        if (nestedClassId != null) {
            ResolvedClass kotlinJvm = findContainingOwner(nestedClassId);
            ClassMemberScope member;
            if (kotlinJvm != null) {
                member = kotlinJvm.getInnerScope();
            } else {
                member = null;
            }

            Annotations annotation;
            if (member != null) {
                annotation = member.findClassifier(annotationDescriptor.getShortName(), LookupSource.FROM_JAVA_LOADER);
            } else {
                annotation = null;
            }
            if (annotation instanceof ResolvedClass) {
                ResolvedClass owner = (ResolvedClass) annotation;
                return owner;
            }
        } else if (annotationDescriptor1 != null) {
            PackagePart packagePart = (PackagePart) CollectionsKt.firstOrNull(kotlin.collections.a.c(((ModuleRegistry) target).getPackages(annotationDescriptor1.getName())));
            if (packagePart != null) {
                ClassResolver resolver = packagePart.components.classResolver;
                resolver.getClass();

                return resolver.resolveClass(annotationDescriptor.getShortName(), annotationDescriptor);
            }
        }
        return null;
    }

    /**
     * Target is the lazy item provider. Inside a snapshot entered from the current one, it takes
     * the cached layout when one is flagged, else the live value, and schedules one prefetch for
     * each index and constraint pair on the given line, in line order. A null layout gives an
     * empty list. The finally block restores the previous snapshot and read observer even if
     * scheduling throws.
     */
    public ArrayList buildItems(int recyclableContainerPosition) {
        ArrayList items = new ArrayList();
        LazyItemProvider provider = (LazyItemProvider) target;
        StateSnapshot previousSnapshot = RuntimeHelpers.currentSnapshot();
        Function1 readObserver;
        if (previousSnapshot != null) {
            readObserver = previousSnapshot.getReadObserver();
        } else {
            readObserver = null;
        }

        StateSnapshot snapshot = RuntimeHelpers.enterSnapshot(previousSnapshot);

        try {
            GridLayoutInfo layoutInfo = provider.hasCachedLayout ? provider.cachedLayout : (GridLayoutInfo) provider.layoutInfo.getValue();
            if (layoutInfo != null) {
                // One counter, starting at 1, is shared by every dispatch lambda built in this
                // call.
                MutableIntHolder recyclerViewPool = new MutableIntHolder(0);
                recyclerViewPool.value = 1;

                List it = (List) layoutInfo.itemsForLine.invoke(recyclableContainerPosition);
                int count = it.size();
                for (int index = 0; index < count; ++index) {
                    Object element = it.get(index);
                    Pair pair = (Pair) element;
                    PrefetchScheduler scheduler = provider.prefetcher;
                    int itemIndex = ((Number) pair.a).intValue();
                    long constraints = ((SheetHeightHolder) pair.b).value;
                    PrefetchConfig prefetchConfig;

                    prefetchConfig = LazyItemProvider.prefetchPolicy;

                    DispatchLambda densityValue = new DispatchLambda(null, recyclerViewPool, it, recyclableContainerPosition, layoutInfo);

                    items.add(scheduler.schedule(itemIndex, constraints, false, densityValue));
                }
            }
        } finally {
            RuntimeHelpers.restoreSnapshot(previousSnapshot, snapshot, readObserver);
        }

        return items;
    }

    /**
     * Runs a scale block in the target owner's coroutine context. The suspension marker is passed
     * up unchanged, and any direct result is replaced by Unit.
     */
    public Object scaleSuspend(float scaleFactor, ContinuationImpl3 continuationImpl3) {
        Object result = CoroutineLauncher.withContext(((Owner2) target).coroutineContext, new ScaleBlock((Owner2) target, scaleFactor, null), continuationImpl3);

        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        } else {
            result = Unit.INSTANCE;
            return result;
        }
    }

    /**
     * Target is the writer. The message goes between two tags with the same field number, one with
     * 3 before it and one with 4 after, so these three calls must stay in this order.
     */
    public void writeMessage(int fieldNumber, Object value, MessageSchema schema) {
        MessageWriter writer = (MessageWriter) target;
        AbstractMessageSchema message = (AbstractMessageSchema) value;
        writer.writeTag(fieldNumber, 3);
        schema.writeTo(message, writer.output);
        writer.writeTag(fieldNumber, 4);
    }

    /**
     * Target must be a ReentrantLock; each lock needs a matching unlock on the same thread.
     */
    @Override
    public void lock() {
        ((ReentrantLock) target).lock();
    }

    /**
     * The argument is only cast to Void and is otherwise unused; on a hit, the target viewer
     * fragment's onFrameReady runs.
     */
    @Override
    public void maybeShowPrompt(Object value) {
        Void value2 = (Void) value;
        // Runs on roughly one call in 101.
        if ((int) (Math.random() * 101.0) == 0) {
            ((DocumentViewFragment) target).onFrameReady();
        }
    }

    /**
     * Adapts single-value callbacks to the completable observer held in target; errors and
     * subscriptions pass straight through.
     */
    @Override
    public void onError(Throwable obj) {
        ((CompletableObserver) target).onError(obj);
    }

    @Override
    public void onSubscribe(SubscriptionLike subscribable) {
        ((CompletableObserver) target).onSubscribe(subscribable);
    }

    @Override
    public void onSuccess(Object obj) {
        // throw it away
        ((CompletableObserver) target).onComplete();
    }

    /**
     * Target is a DrawerLayout. The method acts on the drawer and returns true only when both
     * checks on the child pass and the second one does not give 2; otherwise it returns false.
     */
    @Override
    public boolean perform(View child, CommandArgs arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) target;
        if (DrawerLayout.j(child) && drawerLayout.g(child) != 2) {
            drawerLayout.c(child, true);
            return true;
        }

        return false;
    }

    @Override
    public void unlock() {
        ((ReentrantLock) target).unlock();
    }

    /**
     * Loads every document wrapper and attaches to each one with a positive linked server id the
     * wrapper stored under that id. It then prepares audiobooks and wraps the whole list in the
     * store's order, without re-sorting. Example: A linking to 42 and B with 0 give ids [42], and
     * the wrapper with server id 42 becomes A's linkedDocument.
     */
    @Override
    public Object getSortedList() {
        List<DocumentWrapper> allDocuments = DocumentStore.getInstance().getAllDocumentWrappers();
        allDocuments.getClass();
        ArrayList linkedDocuments = new ArrayList();
        Iterator iterator = allDocuments.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            DocumentWrapper it = (DocumentWrapper) element;
            if (it.linkedServerId > 0) {
                linkedDocuments.add(element);
            }
        }

        ArrayList linkedIds = new ArrayList(CollectionUtils2.collectionSizeOrDefault(linkedDocuments, 10));
        iterator = linkedDocuments.iterator();

        while (iterator.hasNext()) {
            DocumentWrapper it = (DocumentWrapper) iterator.next();
            linkedIds.add(it.linkedServerId);
        }

        int[] dIds = CollectionsKt.u0(linkedIds);
        // An empty id set skips the second store query and leaves every link as it was.
        if (dIds.length != 0) {
            ArrayList linkedWrappers = DocumentStore.getInstance().getByServerIds(Arrays.copyOf(dIds, dIds.length));

            int capacity = MapUtils.mapCapacity(CollectionUtils2.collectionSizeOrDefault(linkedWrappers, 10));

            LinkedHashMap byServerId = new LinkedHashMap(capacity < 16 ? 16 : capacity);

            for (Object element : linkedWrappers) {
                DocumentWrapper it = (DocumentWrapper) element;
                byServerId.put(it.getServerId(), element);
            }

            for (DocumentWrapper it : allDocuments) {
                int linkedId = it.linkedServerId;
                if (linkedId > 0) {
                    DocumentWrapper linked = (DocumentWrapper) byServerId.get(linkedId);

                    // A linked id that the store did not return leaves that document's existing
                    // link untouched.
                    if (linked != null) {
                        it.linkedDocument = linked;
                    }
                }
            }
        }

        for (DocumentWrapper doc : allDocuments) {
            // Calling equals on the literal keeps a null document type from throwing.
            if (!"audiobook".equals(doc.getField("document_type"))) {
                continue;
            }
            doc.prepareAudiobook();
        }

        return DocumentUtils.wrapList(allDocuments);
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable,
     * checked or not, leaves unchanged. The declared return type lets callers write throw
     * sneakyThrow(...), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
