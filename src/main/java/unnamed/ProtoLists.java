/*
 * Returns the list stored in an object's field at a raw offset, first swapping an immutable list
 * for a mutable copy.
 */
package unnamed;

public final class ProtoLists {

    public static ProtoList getMutableList(long j, Object obj) {
        ProtoList protoList = (ProtoList) UnsafeAccess.accessor.getObject(j, obj);
        if (!((MutableProtoList) protoList).isMutable) {
            MutableProtoList mutableProtoList = (MutableProtoList) protoList;
            int i = mutableProtoList.size;
            // The new capacity is double the current size, or 10 when the list is empty; size 6
            // gives 12.
            protoList =
                    mutableProtoList.mutableCopyWithCapacity(i == 0 ? 10 : i * 2);
            // Stores the copy back so that later calls find it already mutable.
            UnsafeAccess.putObject(j, obj, protoList);
        }
        return protoList;
    }
}
