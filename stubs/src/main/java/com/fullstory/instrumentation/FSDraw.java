// Stand-in for the FullStory session-recording SDK, not served here: marker for drawables whose
// draw calls the recorder may intercept; it has no members of its own.
package com.fullstory.instrumentation;

public interface FSDraw {
}
