/*
 * One class serving three separate roles chosen by constructor, with the shared fields holding
 * different types in each role. The first role throttles warnings: logThrottled lets at most one
 * message through per interval and appends a note saying how long later warnings are held back.
 * The second role collects episode lists in batches through shouldLog, keyed by start hour and
 * limited by total duration and count. The third role resets a health monitor's stored count and
 * value and records a new start time. Calling a method meant for another role throws
 * ClassCastException on the first cast.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThrottledLogger {
    public Object source;
    public long accumulatedDuration;
    public Serializable key;
    public Object valueKey;
    public final Object owner;

    public ThrottledLogger(WarningLogger logger, int i, TimeUnit timeUnit) {
        NanoClock clock = NanoClock.DEFAULT;
        this.source = logger;
        // The interval is in nanoseconds. In this role, accumulatedDuration does not change after
        // construction.
        this.accumulatedDuration = timeUnit.toNanos(i);
        StringBuilder sb = new StringBuilder(" (Will not log warnings for ").append(i).append(' ');
        String lowerCase = timeUnit.name().toLowerCase(Locale.ROOT);
        // For a count of 1 the unit loses its last letter, so (1, MINUTES) gives " (Will not log
        // warnings for 1 minute)" and (5, MINUTES) gives "5 minutes".
        this.key = ReaderUtils.appendStrings(sb, i == 1 ? lowerCase.substring(0, lowerCase.length() - 1) : lowerCase, ")");
        this.valueKey = clock;
        // Holds the earliest time the next warning may log. It starts at now, so the first warning
        // passes.
        this.owner = new AtomicLong(System.nanoTime());
    }

    public ThrottledLogger(BatchComponent component) {
        this.owner = component;
    }

    public ThrottledLogger(PreferencesComponent localLogger, long accumulatedDuration) {
        this.owner = localLogger;
        Preconditions.checkNotEmpty("health_monitor");
        Preconditions.checkArgument(accumulatedDuration > 0L);
        this.key = "health_monitor:start";
        this.source = "health_monitor:count";
        this.valueKey = "health_monitor:value";
        this.accumulatedDuration = accumulatedDuration;
    }

    public void logThrottled(String s, Object... objArr) {
        AtomicLong atomicLong = (AtomicLong) this.owner;
        WarningLogger logger = (WarningLogger) this.source;
        if (logger.isEnabled()) {
            long l = atomicLong.get();
            ((NanoClock) this.valueKey).getClass();
            long nanoTime = System.nanoTime();
            // The difference test handles nanoTime wraparound. The compare-and-set lets only one
            // racing thread log and pushes the next allowed time one interval ahead.
            if (nanoTime - l >= 0L && atomicLong.compareAndSet(l, nanoTime + this.accumulatedDuration)) {
                logger.warn(StringHelper.newBuilder(s).append((String) this.key).toString(), objArr);
            }
        }
    }

    public boolean shouldLog(long j, EpisodeList episodeList) {
        // Both lists are created lazily on the first call.
        if ((ArrayList) this.valueKey == null) {
            this.valueKey = new ArrayList<>();
        }
        if ((ArrayList) this.key == null) {
            this.key = new ArrayList<>();
        }
        if (((ArrayList) this.valueKey).isEmpty()
                || ((EpisodeList) ((ArrayList) this.valueKey).get(0)).getStartTime() / 1000L / 60L / 60L == episodeList.getStartTime() / 1000L / 60L / 60L) {
            // Running total of durations if this episode joins the batch.
            long n = this.accumulatedDuration + episodeList.getDuration();
            BatchComponent component = (BatchComponent) this.owner;
            Config config = component.getConfig();
            ConfigFlag flag = ConfigFlags.BATCH_LIMIT_CHECK;
            String u = null;
            // With the flag on, the size limit is skipped for the first episode, so an oversized
            // first episode still starts a batch. With it off, the limit always applies.
            if (config.isEnabled(null, flag)) {
                if (!((ArrayList) this.valueKey).isEmpty()) {
                    component.getConfig();
                    if (n >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE.get(null)).intValue())) {
                        return false;
                    }
                }
            } else {
                component.getConfig();
                if (n >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE.get(null)).intValue())) {
                    return false;
                }
            }
            // Reaching here means the episode is accepted. The total, the episode and j are stored
            // together, so the two lists stay the same length.
            this.accumulatedDuration = n;
            ((ArrayList) this.valueKey).add(episodeList);
            ((ArrayList) this.key).add(Long.valueOf(j));
            AppInfo appInfo = (AppInfo) this.source;
            // When source holds no AppInfo, the count limit is read with a null id.
            String id = appInfo != null ? appInfo.getId() : u;
            // The count limit is at least 1. A return of false after an add means the batch just
            // filled. With a limit of 3, the third add returns false.
            if (((ArrayList) this.valueKey).size() < Math.max(1, component.getConfig().getInt(id, ConfigFlags.MAX_BATCH_COUNT))) {
                return true;
            }
        }
        return false;
    }

    public void clearStoredState() {
        PreferencesComponent localLogger = (PreferencesComponent) this.owner;
        // Runs checkThread before any preference is touched.
        localLogger.checkThread();
        ((ServiceHost) localLogger.host).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = localLogger.getPreferences().edit();
        edit.remove((String) this.source);
        edit.remove((String) this.valueKey);
        edit.putLong((String) this.key, currentTimeMillis);
        // apply writes the edit asynchronously, and the removals and new start time are committed
        // together.
        edit.apply();
    }
}
