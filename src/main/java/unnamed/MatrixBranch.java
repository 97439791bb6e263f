/*
 * A branching rule that decides whether an answer point satisfies a list of groups combined by an
 * operator, and reports its order number and goTo value through getSize and getTimestamp. matches
 * accepts only MatrixAnswer points, maps the operator through a lookup table to pick all-groups,
 * any-group or single-group evaluation, and asks each BranchGroup whether the answer satisfies it.
 * equals, hashCode and toString cover all four fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class MatrixBranch
extends RecordPredicate {
    public final int orderNumber;
    public final long goTo;
    public final ArrayList groups;
    public final GroupOperator groupOperator;

    public MatrixBranch(int n, long l2, ArrayList arrayList, GroupOperator operator) {
        this.orderNumber = n;
        this.goTo = l2;
        this.groups = arrayList;
        this.groupOperator = operator;
    }

    @Override
    public final long getTimestamp() {
        return this.goTo;
    }

    @Override
    public final int getSize() {
        return this.orderNumber;
    }

    @Override
    public final boolean matches(PointIdHolder point) {
        PointIdHolder pointIdHolder = point;
        if (pointIdHolder instanceof MatrixAnswer) {
            GroupOperator operator = this.groupOperator;
            // A null operator maps to -1, which falls through the switch to the single-group check
            // below; other operators go through the table by ordinal.
            int n = operator == null ? -1 : MatrixBranchMappings.GROUP_OPERATOR_CASES[operator.ordinal()];
            ArrayList arrayList = this.groups;
            switch (n) {
                default: {
                    // A table entry other than 1 or 2 hits the no-branch check and then yields
                    // false.
                    Checks.failNoBranch();
                    return false;
                }
                // All-groups rule: an empty list passes, and the scan stops at the first
                // unsatisfied group.
                case 1: {
                    // every group has to be satisfied
                    if (arrayList.isEmpty()) return true;
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        BranchGroup next = (BranchGroup)iterator.next();
                        if (next.isSatisfiedBy((MatrixAnswer)pointIdHolder)) continue;
                        return false;
                    }
                    return true;
                }
                // Any-group rule: an empty list fails, and the scan stops at the first satisfied
                // group.
                case 2: {
                    // one satisfied group is enough
                    if (arrayList.isEmpty()) return false;
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        BranchGroup next = (BranchGroup)iterator.next();
                        if (!next.isSatisfiedBy((MatrixAnswer)pointIdHolder)) continue;
                        return true;
                    }
                    return false;
                }
                case -1: 
            }
            // With no operator, only a list of exactly one group is judged, by that group alone;
            // two groups and a null operator give false, as does any point that is not a
            // MatrixAnswer.
            if (arrayList.size() == 1) {
                return ((BranchGroup)CollectionsKt.O(arrayList)).isSatisfiedBy((MatrixAnswer)pointIdHolder);
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof MatrixBranch)) {
            return false;
        }
        MatrixBranch matrixBranch = (MatrixBranch)object;
        if (this.orderNumber != matrixBranch.orderNumber) {
            return false;
        }
        if (this.goTo != matrixBranch.goTo) {
            return false;
        }
        if (!this.groups.equals(matrixBranch.groups)) {
            return false;
        }
        // The operator is compared by identity, which for enum constants matches by value and
        // treats two nulls as equal.
        if (this.groupOperator == matrixBranch.groupOperator) return true;
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and a null operator
        // contributes 0.
        int n = DataClassHelpers.hashWithLong(Integer.hashCode(this.orderNumber) * 31, 31, this.goTo);
        int n2 = CollectionHashing.hashWith(this.groups, n, 31);
        return n2 + (this.groupOperator == null ? 0 : this.groupOperator.hashCode());
    }

    @Override
    public final String toString() {
        // The printed label is MatrixBranchLogic, not the class name.
        return "MatrixBranchLogic(orderNumber=" + this.orderNumber + ", goTo=" + this.goTo + ", groups=" + this.groups + ", groupOperator=" + this.groupOperator + ")";
    }
}
