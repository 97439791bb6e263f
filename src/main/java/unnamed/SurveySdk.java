package unnamed;

import android.content.SharedPreferences;

import com.talsano.surveys.entities.survey.Workspace;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Entry point of the in-app survey SDK and the state it keeps for the signed-in contact. The SDK
 * is initialized by installing a Container; until then isInitialized is false and nothing is kept.
 * On logout UserManager resets every part of the container to its empty state.
 */
public final class SurveySdk {
    public static volatile Container container;

    private SurveySdk() {
    }

    public static boolean isInitialized() {
        return container != null;
    }

    public static void initialize(Container newContainer) {
        container = newContainer;
    }

    /**
     * Sets one attribute of the current contact. Dropped when the SDK is not initialized.
     */
    public static void addEventListener(ContactField field) {
        Container current = container;
        if (current == null) {
            return;
        }
        WorkspaceState state = current.workspaceRepository.state;
        synchronized (state) {
            Map<String, Object> attributes = new LinkedHashMap<>(state.attributes);
            attributes.put(field.name, field.value);
            state.attributes = attributes;
        }
        current.workspaceRepository.storage.put(field.name, field.value);
    }

    /** The SDK's parts. */
    public static final class Container {
        public final SurveyCoordinator surveyCoordinator;
        public final WorkspaceRepository workspaceRepository;
        public final EventStoreBase eventStore;
        public final SurveyManager surveyManager;
        public final LocaleSettings localeSettings;
        public final ThemeSettings themeSettings;
        public final DisplaySettings displaySettings;

        public Container(CoroutineScope scope, SharedPreferences preferences, String languageTag) {
            EventRepository eventRepository = new EventRepository();
            this.surveyCoordinator = new SurveyCoordinator(scope);
            this.workspaceRepository = new WorkspaceRepository();
            this.eventStore = new EventStore(eventRepository, new PreferencesHolder(new PreferenceStore(preferences)));
            this.surveyManager = new SurveyManager(scope, workspaceRepository.state, eventRepository);
            this.localeSettings = new LocaleSettings(languageTag);
            this.themeSettings = new ThemeSettings();
            this.displaySettings = new DisplaySettings();
        }
    }

    /** A contact attribute: name and value. */
    public static final class ContactField {
        public final String name;
        public final String value;

        public ContactField(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** Starts and stops survey display for the SDK; reset drops the survey being shown. */
    public static final class SurveyCoordinator {
        public final CoroutineScope scope;
        public volatile String activeSurveyId;

        public SurveyCoordinator(CoroutineScope scope) {
            this.scope = scope;
        }

        public void reset() {
            activeSurveyId = null;
        }
    }

    /** The coroutine body that resets a SurveyCoordinator; the last two arguments are not kept. */
    public static final class ResetTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        private final SurveyCoordinator coordinator;

        public ResetTask(SurveyCoordinator coordinator, Continuation<?> completion, int arity) {
            this.coordinator = coordinator;
        }

        @Override
        public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            coordinator.reset();
            return Unit.INSTANCE;
        }
    }

    /** The contact's attributes as last stored, by name. */
    public static final class AttributeStorage {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public synchronized void put(String name, Object value) {
            values.put(name, value);
        }

        public synchronized void clear() {
            values.clear();
        }

        public synchronized Map<String, Object> snapshot() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(values));
        }
    }

    /** The workspace and contact attributes, with flows that announce their changes. */
    public static final class WorkspaceRepository {
        public final AttributeStorage storage = new AttributeStorage();
        public final WorkspaceState state = new WorkspaceState();
        public final MutableStateFlow<Workspace> workspaceFlow = StateFlowKt.MutableStateFlow(null);
        public final MutableStateFlow<Map<String, Object>> storageFlow = StateFlowKt.MutableStateFlow(Collections.emptyMap());
    }

    /** The text fonts surveys are shown with. */
    public static final class FontResource {
        public final int fontRes;

        public FontResource(int fontRes) {
            this.fontRes = fontRes;
        }
    }

    public static final class FontSet {
        public final FontResource regular;
        public final FontResource italic;
        public final FontResource semibold;
        public final FontResource semiboldItalic;

        public FontSet(FontResource regular, FontResource italic, FontResource semibold, FontResource semiboldItalic) {
            this.regular = regular;
            this.italic = italic;
            this.semibold = semibold;
            this.semiboldItalic = semiboldItalic;
        }
    }

    /** What the SDK knows of the current workspace and contact. */
    public static final class WorkspaceState {
        public Workspace workspace;
        public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();
        public boolean loaded;
        public Set<String> ids = Collections.emptySet();
        public Object current;
        public Object previous;
        public Map<String, Object> attributes = Collections.emptyMap();
        public FontSet fonts;
    }

    /** A queue of SDK events that observers collect; post drops the event when the buffer is full. */
    public static final class EventQueue {
        public final MutableSharedFlow<Object> flow = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);

        public boolean post(Object event) {
            return flow.tryEmit(event);
        }
    }

    /** Posted to an EventQueue to say every pending event is dropped. */
    public static final class ClearSignal {
        public static final ClearSignal INSTANCE = new ClearSignal();

        private ClearSignal() {
        }
    }

    public static final class EventRepository {
        public final EventQueue events = new EventQueue();
    }

    public static final class PreferenceStore {
        public final SharedPreferences preferences;

        public PreferenceStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    /** Holds the preference store; its monitor guards the stored queues. */
    public static final class PreferencesHolder {
        public final Object store;

        public PreferencesHolder(PreferenceStore store) {
            this.store = store;
        }
    }

    public abstract static class EventStoreBase {
    }

    /** Events and answers waiting to be sent, kept in preferences. */
    public static final class EventStore extends EventStoreBase {
        public final EventRepository repository;
        public final PreferencesHolder preferencesHolder;

        public EventStore(EventRepository repository, PreferencesHolder preferencesHolder) {
            this.repository = repository;
            this.preferencesHolder = preferencesHolder;
        }
    }

    /** A coroutine context whose children are the jobs of one part of the SDK. */
    public static final class JobScope {
        public final CoroutineContext context;

        public JobScope(CoroutineContext context) {
            this.context = context;
        }
    }

    public static final class JobUtils {
        private JobUtils() {
        }

        public static void cancelChildren(CoroutineContext context) {
            JobKt.cancelChildren(context, (CancellationException) null);
        }
    }

    public interface Cancellable {
        void cancel(CancellationException cause);
    }

    /** A running coroutine job of the SDK. */
    public static final class TrackedJob implements Cancellable {
        public final Job job;

        public TrackedJob(Job job) {
            this.job = job;
        }

        @Override
        public void cancel(CancellationException cause) {
            job.cancel(cause);
        }
    }

    /** A mutable triple of values. */
    public static final class StateTriple {
        public Object first;
        public Object second;
        public Object third;
    }

    public static final class AnswerCache {
        public Object current;
    }

    public static final class DisplayState {
        public volatile boolean visible;
    }

    /** Throttles how often surveys are shown; reset forgets past showings. */
    public static final class Throttle {
        private long lastShownAt;

        public synchronized void markShown(long now) {
            lastShownAt = now;
        }

        public synchronized void reset() {
            lastShownAt = 0L;
        }
    }

    /** Surveys waiting to be shown, those shown, and the job that works through them. */
    public static final class SurveyQueue {
        public Object job;
        public List<Object> pending = Collections.emptyList();
        public List<Object> shown = Collections.emptyList();
    }

    public static final class SurveyPresenter {
        public final JobScope jobScope;
        public List<Object> surveys = Collections.emptyList();
        public List<Object> screens = Collections.emptyList();
        public boolean loaded;
        public boolean showing;

        public SurveyPresenter(JobScope jobScope) {
            this.jobScope = jobScope;
        }
    }

    /** Handles the contact's events; keeps those not yet matched against surveys. */
    public static final class SurveyEventHandler {
        public final EventRepository repository;
        private final List<Object> pendingEvents = new java.util.ArrayList<>();
        private final Map<String, Integer> occurrences = new LinkedHashMap<>();

        public SurveyEventHandler(EventRepository repository) {
            this.repository = repository;
        }

        public synchronized void clearPending() {
            pendingEvents.clear();
        }

        public synchronized void resetState() {
            occurrences.clear();
        }
    }

    /** Decides which survey to show and when. */
    public static final class SurveyManager {
        public final Object lock = new Object();
        public final JobScope jobScope;
        public final WorkspaceState workspaceState;
        public final AnswerCache answerCache = new AnswerCache();
        public final DisplayState displayState = new DisplayState();
        public final StateTriple displayJobs = new StateTriple();
        public final SurveyQueue surveyQueue = new SurveyQueue();
        public final Throttle throttle = new Throttle();
        public final Object presenter;
        public final Object eventHandler;
        public final StateTriple filters = new StateTriple();
        private final List<Object> timers = new java.util.ArrayList<>();

        public SurveyManager(CoroutineScope scope, WorkspaceState workspaceState, EventRepository eventRepository) {
            this.jobScope = new JobScope(scope.getCoroutineContext());
            this.workspaceState = workspaceState;
            this.presenter = new SurveyPresenter(new JobScope(scope.getCoroutineContext()));
            this.eventHandler = new SurveyEventHandler(eventRepository);
        }

        /** Cancels every pending display timer. */
        public void cancelTimers() {
            synchronized (timers) {
                for (Object timer : timers) {
                    ((Cancellable) timer).cancel(null);
                }
                timers.clear();
            }
        }
    }

    /** The language surveys are shown in. */
    public static final class LanguageState {
        private volatile String value;

        public LanguageState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static final class LocaleSettings {
        public final Object language;

        public LocaleSettings(String languageTag) {
            this.language = new LanguageState(languageTag);
        }
    }

    public enum ThemeMode {
        AUTO,
        LIGHT,
        DARK
    }

    public static final class ThemeSettings {
        public volatile ThemeMode mode = ThemeMode.AUTO;
    }

    /** Whether the SDK may show surveys. */
    public static final class DisplaySettings {
        private volatile boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
