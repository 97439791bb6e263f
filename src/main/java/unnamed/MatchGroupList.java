/*
 * A list over one of two sources, chosen by which constructor ran and recorded in kind. Kind 0
 * wraps a RegexMatchResult, and its elements are the matcher's groups, including group 0. Kind 1
 * wraps a List: get maps each index through IndexUtils.reverseIndex, and all three iterator
 * methods return a ReversedListIterator. For kind 0, the search methods accept only Strings; for
 * kind 1, they defer to AnswerList.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class MatchGroupList extends AnswerList {
    public final /* synthetic */ Object source;
    public final /* synthetic */ int kind;

    public MatchGroupList(RegexMatchResult match) {
        super(0);
        kind = 0;
        source = match;
    }

    public MatchGroupList(List list) {
        super(0);
        kind = 1;
        // getClass() makes a null list throw; the match constructor makes no such check.
        list.getClass();
        source = list;
    }

    @Override
    public final int getSize() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                RegexMatchResult match = (RegexMatchResult) source;
                // The +1 counts group 0, the whole match: a pattern with two capturing groups
                // gives a size of 3.
                return match.matcher.groupCount() + 1;
            default:
                List list = (List) source;
                return list.size();
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (kind) {
            case 0:
                // Groups are always Strings, so any other type is answered false without a search.
                return obj instanceof String
                        ? super.contains((String) obj)
                        : false;
            default:
                return super.contains(obj);
        }
    }

    @Override
    public final Object get(int i) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    String group = ((RegexMatchResult) source).matcher.group(i);
                    // Matcher.group returns null for a group that took no part in the match; it is
                    // reported as an empty string instead.
                    return group == null ? "" : group;
                }
            default:
                {
                    List list = (List) source;
                    // The list is not indexed directly; IndexUtils.reverseIndex maps i first,
                    // using this object's own size.
                    return list.get(IndexUtils.reverseIndex(i, this));
                }
        }
    }

    @Override
    public int indexOf(Object obj) {
        switch (kind) {
            case 0:
                // Non-String arguments get -1 without a search, as in contains.
                return obj instanceof String
                        ? super.indexOf((String) obj)
                        : -1;
            default:
                return super.indexOf(obj);
        }
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 1:
                // For the list source, iteration uses ReversedListIterator from position 0 instead
                // of the inherited iterator.
                return new ReversedListIterator(this, 0);
            default:
                return super.iterator();
        }
    }

    @Override
    public int lastIndexOf(Object obj) {
        switch (kind) {
            case 0:
                return obj instanceof String
                        ? super.lastIndexOf((String) obj)
                        : -1;
            default:
                return super.lastIndexOf(obj);
        }
    }

    @Override
    public ListIterator listIterator() {
        switch (kind) {
            case 1:
                return new ReversedListIterator(this, 0);
            default:
                return super.listIterator();
        }
    }

    @Override
    public ListIterator listIterator(int i) {
        switch (kind) {
            case 1:
                // The requested start index is passed on to the ReversedListIterator unchanged.
                return new ReversedListIterator(this, i);
            default:
                return super.listIterator(i);
        }
    }
}
