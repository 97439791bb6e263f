/*
 * Stores string pairs in one flat list, with keys at even indexes and values at odd ones. The
 * constructor fills it by having a PairSource replay into it, and replayTo reads it back pair by
 * pair.
 */
package unnamed;

import java.util.ArrayList;

public final class PairList implements PairSink, PairSource {
    public final ArrayList pairs;

    public PairList(Object object, PairSource pairSource) {
        this.pairs = new ArrayList(32);
        pairSource.replayTo(object, this);
    }

    @Override
    public final boolean append(String string, String string2) {
        this.pairs.add(string);
        this.pairs.add(string2);
        return true;
    }

    @Override
    public final void replayTo(Object object, PairSink pairSink) {
        // Reads the pairs of the argument, not of this instance, so the argument must be a
        // PairList.
        ArrayList pairs = ((PairList)object).pairs;
        for (int i = 0; i < pairs.size(); i += 2) {
            String string = (String)pairs.get(i);
            String string2 = (String)pairs.get(i + 1);
            pairSink.append(string, string2);
        }
    }
}
