/*
 * Forwards every measurement query of this r3b to the measure policy of the wrapped layout node.
 * Each override reads the node's policy P and coordinator p afresh on every call instead of
 * caching them, and takes the coordinator's a1() result as the lookahead. It then passes this
 * wrapper, that lookahead and its argument to one policy method: C to K, H to e, e to D, x to q0,
 * and K to c. Alignment lines go through CatalogTierResolver instead.
 */
package unnamed;

import androidx.compose.ui.node.NodeCoordinator;

public final class NodeMeasureWrapper extends r3b {
    public final androidx.compose.ui.node.b layoutNode;

    public NodeMeasureWrapper(androidx.compose.ui.node.b node) {
        super(node);
        this.layoutNode = node;
    }

    @Override
    public final int C(int i) {
        androidx.compose.ui.node.b node = this.layoutNode;
        zfa measurePolicy = node.P;
        NodeCoordinator nodeCoordinator = node.p;
        // getClass() works as a null check: a node with no coordinator throws NullPointerException
        // here rather than inside the policy.
        nodeCoordinator.getClass();
        r3b lookahead = nodeCoordinator.a1();
        // In the same way, a null a1() result fails here before the policy sees it.
        lookahead.getClass();
        return measurePolicy.K(this, lookahead, i);
    }

    @Override
    public final int H(int i) {
        androidx.compose.ui.node.b node = this.layoutNode;
        zfa measurePolicy = node.P;
        NodeCoordinator nodeCoordinator = node.p;
        nodeCoordinator.getClass();
        r3b lookahead = nodeCoordinator.a1();
        lookahead.getClass();
        return measurePolicy.e(this, lookahead, i);
    }

    @Override
    public final qad K(long j) {
        p0(j);
        new gr4(j);
        androidx.compose.ui.node.b node = this.layoutNode;
        zfa measurePolicy = node.P;
        NodeCoordinator nodeCoordinator = node.p;
        nodeCoordinator.getClass();
        r3b lookahead = nodeCoordinator.a1();
        lookahead.getClass();
        // The policy's result is handed to r3b.P0 together with this wrapper, and the wrapper
        // itself is returned as the measured result.
        r3b.P0(this, measurePolicy.c(this, lookahead, j));
        return this;
    }

    @Override
    public final int e(int i) {
        androidx.compose.ui.node.b node = this.layoutNode;
        zfa measurePolicy = node.P;
        NodeCoordinator nodeCoordinator = node.p;
        nodeCoordinator.getClass();
        r3b lookahead = nodeCoordinator.a1();
        lookahead.getClass();
        return measurePolicy.D(this, lookahead, i);
    }

    @Override
    public final int v0(nk alignmentLine) {
        int position = CatalogTierResolver.computeAlignmentLine(this, alignmentLine);
        // The computed position is passed to t.g with the line, then returned unchanged.
        t.g(position, alignmentLine);
        return position;
    }

    @Override
    public final int x(int i) {
        androidx.compose.ui.node.b node = this.layoutNode;
        zfa measurePolicy = node.P;
        NodeCoordinator nodeCoordinator = node.p;
        nodeCoordinator.getClass();
        r3b lookahead = nodeCoordinator.a1();
        lookahead.getClass();
        return measurePolicy.q0(this, lookahead, i);
    }
}
