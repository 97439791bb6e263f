/*
 * Default combineBoth builds a two-source SingleLiveEvent fed by getFirstSource and
 * getSecondSource, each through its own CallbackInvoker tagged 0 or 1 sharing one ActionInvoker,
 * and returns it wrapped by SingletonBase.wrap.
 */
package unnamed;

public interface FlowCombiner {
    default SingleLiveEvent combineBoth() {
        SingleLiveEvent singleLiveEvent = new SingleLiveEvent(2);
        ActionInvoker actionInvoker = new ActionInvoker(14, this);
        singleLiveEvent.addSource(getFirstSource(), new ActionObserver(new CallbackInvoker(singleLiveEvent, actionInvoker, 0), 8));
        singleLiveEvent.addSource(getSecondSource(), new ActionObserver(new CallbackInvoker(singleLiveEvent, actionInvoker, 1), 8));
        return SingletonBase.wrap(singleLiveEvent);
    }
    MutableStateHolder getFirstSource();
    MutableStateHolder getSecondSource();
}
