// Stand-in for the FullStory session-recording SDK, not served here: marker for views whose
// dispatchDraw the recorder may intercept; it has no members of its own.
package com.fullstory.instrumentation;

public interface FSDispatchDraw {
}
