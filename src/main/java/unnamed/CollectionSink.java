package unnamed;

import kotlinx.coroutines.CoroutineScope;

/** A coroutine scope that collects flows for as long as the app lives (injected into UserManager). */
public interface CollectionSink extends CoroutineScope {
}
