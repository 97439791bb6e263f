package unnamed;

import com.solvirel.dataia.room.model.AnnotationType;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

public final class HighlightMerger
{
    public static void mergeHighlights(final AbstractCollection<Annotation2> collection, final ArrayList<Annotation2> list, final ArrayList<Annotation2> list2) {
        final ArrayList<Annotation2> highlights = new ArrayList<>();
        int docId = 0;
        for (final Annotation2 annotation : collection) {
            final boolean isHighlight = AnnotationMapper.isHighlight(annotation);
            final int annotationDocId = annotation.docId;
            if (isHighlight) {
                highlights.add(annotation);
                if (docId == 0) {
                    docId = annotationDocId;
                    continue;
                }
                if (annotationDocId == docId) {
                    continue;
                }
                MultiModeHandler.throwRuntime("attempt to merge highlights for different documents: " + docId + " and " + annotationDocId);
                return;
            }
        }
        final ArrayList<SortedSet<Annotation2>> groups = new ArrayList<>();
        IntervalTree tree = new IntervalTree();
        tree.intervalsByStart = new TreeMap<>();
        tree.center = 0L;
        tree.left = null;
        tree.right = null;
        final ArrayList intervals = new ArrayList<>();
        // the tree is rebuilt lazily once new intervals have been added
        boolean treeUpToDate = true;
        for (final Annotation2 annotation : highlights) {
            final long start = annotation.startOffset;
            final long end = annotation.endOffset;
            intervals.add(new Interval(start, end, annotation));
            treeUpToDate = false;
        }
        while (highlights.size() > 0) {
            final Annotation2 first = highlights.get(0);
            int start = first.startOffset;
            int end = first.endOffset;
            final TreeSet<Annotation2> group = new TreeSet<>(new SortComparator(6));
            // grow the range until it covers every overlapping highlight
            while (true) {
                if (end - start > 0) {
                    if (!treeUpToDate) {
                        tree = new IntervalTree(intervals);
                        intervals.size();
                        treeUpToDate = true;
                    }
                    final ArrayList overlapping = tree.findOverlapping(new Interval(start, end, null));
                    final ArrayList overlappingAnnotations = new ArrayList<>();
                    for (final Object interval : overlapping) {
                        overlappingAnnotations.add(((Interval) interval).data);
                    }
                    group.addAll(overlappingAnnotations);
                }
                group.add(first);
                int groupStart = start;
                int groupEnd = end;
                for (final Annotation2 member : group) {
                    groupStart = Math.min(member.startOffset, groupStart);
                    groupEnd = Math.max(member.endOffset, groupEnd);
                }
                if (start <= groupStart && end >= groupEnd) {
                    highlights.removeAll(group);
                    if (group.size() > 1) {
                        groups.add(group);
                    }
                    break;
                }
                start = groupStart;
                end = groupEnd;
            }
        }
        final Iterator<SortedSet<Annotation2>> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            final Set<Annotation2> set = groupIterator.next();
            Annotation2 merged;
            if (set != null && set.size() >= 2) {
                final Annotation2 firstMember = set.iterator().next();
                int start = firstMember.startOffset;
                int end = firstMember.endOffset;
                int maxRevision = 0;
                for (final Annotation2 member : set) {
                    start = Math.min(member.startOffset, start);
                    end = Math.max(member.endOffset, end);
                    maxRevision = Math.max(maxRevision, member.revision);
                }
                merged = null;
                for (final Annotation2 member : set) {
                    if (member.startOffset == start && member.endOffset == end && (merged == null || merged.revision > member.revision)) {
                        merged = member;
                    }
                }
                if (merged == null) {
                    final int localId = firstMember.localId;
                    final int groupDocId = firstMember.docId;
                    final int page = firstMember.page;
                    final AnnotationType type = AnnotationType.HIGHLIGHT;
                    final StringBuilder builder = new StringBuilder();
                    int coveredEnd = start;
                    for (final Annotation2 member : set) {
                        final String previewText = member.previewText;
                        if (previewText != null && previewText.length() > 0) {
                            final int overlap = coveredEnd - member.startOffset;
                            final Pattern whitespace = TextPatterns.WHITESPACE;
                            // walk back over the already appended text, counting whitespace separately
                            int index = builder.length() - 1;
                            int skippedWhitespace = 0;
                            int counted = 0;
                            for (; index >= 0 && counted < overlap; index--) {
                                final char charAt = builder.charAt(index);
                                if (charAt != ' ') {
                                    switch (charAt) {
                                        case '\t':
                                        case '\n':
                                        case '\u000b':
                                        case '\f':
                                        case '\r':
                                            break;
                                        default:
                                            counted++;
                                            continue;
                                    }
                                }
                                skippedWhitespace++;
                            }
                            final int skip = overlap + skippedWhitespace;
                            final int length = previewText.length();
                            builder.append(previewText, Math.min(skip, length), length);
                            coveredEnd = Math.max(member.endOffset, coveredEnd);
                        } else {
                            LogHelper.fatal("Trying to merge highlights without preview text!");
                        }
                    }
                    final String text = builder.toString();
                    final String preview = text.substring(0, Math.min(text.length(), 255));
                    merged = new Annotation2(localId, maxRevision, groupDocId, page, start, end, type, preview, firstMember.label, firstMember.color, firstMember.note, firstMember.rects, 0L, 61440);
                }
            } else {
                LogHelper.debug("nothing to merge");
                merged = null;
            }
            if (set.contains(merged)) {
                set.remove(merged);
            }
            else {
                list.add(merged);
            }
            list2.addAll(set);
        }
    }
}
