/*
 * Static table mapping ordered pairs of transition keys to their transition objects.
 */
package unnamed;

public abstract class PairIndexTable {
    public static final IntMap TABLE;

    static {
        TransitionKey keyA = Transition.KEY_A;
        int index = keyA.index;
        TransitionSpec spec = new TransitionSpec(keyA, keyA, 1);
        int index2 = keyA.index;
        TransitionKey keyB = Transition.KEY_B;
        // The first key's index fills the low six bits and the second's the high bits. With A at 1
        // and B at 2, (A, A) sits at 65, (A, B) at 129 and (B, A) at 66.
        int index3 = keyB.index << 6 | index2;
        TransitionWrapper wrapper = new TransitionWrapper(keyA, keyB, 0);
        int index4 = index2 << 6 | keyB.index;
        TransitionWrapper wrapper2 = new TransitionWrapper(keyB, keyA, 0);
        IntMap map = KeyRegistry.REGISTRY;
        // Keys pack two 6-bit indices into one int
        IntMap table = new IntMap();
        table.put(index | index << 6, spec);
        table.put(index3, wrapper);
        table.put(index4, wrapper2);
        TABLE = table;
    }
}
