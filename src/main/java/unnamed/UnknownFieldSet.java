/*
 * Store of protobuf fields kept as parallel tag and value arrays, where each tag packs a field
 * number and a wire type. Fields are appended only to a mutable instance. computeSerializedSize
 * works out the encoded size and caches it, and writeTo emits the fields in insertion order,
 * recursing into groups. equals and hashCode cover the count and then the tags and values slot by
 * slot.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * Number of used slots; entries in tags and values at or beyond this index are spare capacity.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    /**
     * Shared empty set that is not mutable, so addField takes its non-mutable branch for it.
     */
    public static final UnknownFieldSet DEFAULT_INSTANCE;
    /**
     * Cached encoded size; -1 means it has not been computed yet.
     */
    public int memoizedSize;

    static {
        DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.memoizedSize = -1;
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static UnknownFieldSet newMutableInstance() {
        // Starts with room for eight fields.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    public final void ensureCapacity(int minCapacity) {
        int[] tags = this.tags;
        if(minCapacity > tags.length) {
            int count = this.count;
            // New capacity is the larger of the request and 1.5 times the count, and never below
            // 8. For example, count 8 with request 9 gives 12, and count 0 on an empty array with
            // request 1 gives 8.
            int grown = count / 2 + count;
            if(grown >= minCapacity) {
                minCapacity = grown;
            }

            int capacity = 8;
            if(minCapacity >= 8) {
                capacity = minCapacity;
            }

            // Both arrays are resized together so that each slot's tag and value stay at the same
            // index.
            this.tags = Arrays.copyOf(tags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
    }

    public final int computeSerializedSize() {
        int fieldSize;
        int cached = this.memoizedSize;
        if(cached != -1) {
            return cached;
        }

        int total = 0;
        for(int index = 0; index < this.count; ++index) {
            int tag = this.tags[index];
            // The field number is the tag shifted right by 3, so tag 42 is field 5 with wire type
            // 2.
            int fieldNumber = tag >>> 3;
            // low three bits hold the wire type
            switch(tag & 7) {
                case 0: {
                    long value = ((Long)this.values[index]).longValue();
                    // A varint field costs its tag size plus the varint length of the value.
                    fieldSize = ProtoOutput.tagSize(fieldNumber) + ProtoOutput.varint64Size(value);
                    break;
                }
                case 1: {
                    ((Long)this.values[index]).longValue();
                    // Fixed-width sizes depend only on the field number; the cast still throws
                    // ClassCastException if the value is not a Long.
                    fieldSize = ProtoOutput.fixed64Size(fieldNumber);
                    break;
                }
                case 2: {
                    fieldSize = ProtoOutput.bytesSize(fieldNumber, ((ProtoBytes)this.values[index]));
                    break;
                }
                case 3: {
                    // A group is sized as its nested set plus a start tag and an end tag, which is
                    // why the tag size is counted twice.
                    fieldSize = ((UnknownFieldSet)this.values[index]).computeSerializedSize() + ProtoOutput.tagSize(fieldNumber) * 2;
                    break;
                }
                case 5: {
                    ((Integer)this.values[index]).intValue();
                    fieldSize = ProtoOutput.fixed32Size(fieldNumber);
                    break;
                }
                default: {
                    // Any other wire type (4, 6 or 7) is reported through ErrorReporter instead of
                    // being sized.
                    ErrorReporter.rethrow(ProtoErrors.invalidWireType());
                    return 0;
                }
            }

            total += fieldSize;
        }

        // The total is cached, so later calls return it without recounting.
        this.memoizedSize = total;
        return total;
    }

    public final void addField(int tag, Object value) {
        // Appends after the existing fields, growing the arrays when needed; writeTo and equals
        // follow this insertion order.
        if(this.mutable) {
            this.ensureCapacity(this.count + 1);
            int[] tags = this.tags;
            int count = this.count;
            tags[count] = tag;
            this.values[count] = value;
            this.count = count + 1;
            return;
        }

        CallbackDispatcher2.throwNotInstantiable();
    }

    public final void writeTo(LongClickListener writer) {
        // An empty set writes nothing.
        if(this.count != 0) {
            // getClass throws NullPointerException at once on a null writer.
            writer.getClass();
            ProtoOutput output = (ProtoOutput)writer.output;
            for(int index = 0; index < this.count; ++index) {
                int tag = this.tags[index];
                Object value = this.values[index];
                int fieldNumber = tag >>> 3;
                switch(tag & 7) {
                    case 0: {
                        output.writeVarint64(fieldNumber, ((Long)value));
                        break;
                    }
                    case 1: {
                        output.writeFixed64(fieldNumber, ((Long)value));
                        break;
                    }
                    case 2: {
                        // Length-delimited values are written through the writer rather than
                        // directly to the output.
                        writer.writeBytes(fieldNumber, ((ProtoBytes)value));
                        break;
                    }
                    case 3: {
                        // A group is framed by a start tag (wire type 3) and an end tag (wire type
                        // 4) around the nested set's own fields.
                        output.writeTag(fieldNumber, 3);
                        ((UnknownFieldSet)value).writeTo(writer);
                        output.writeTag(fieldNumber, 4);
                        break;
                    }
                    case 5: {
                        output.writeFixed32(fieldNumber, ((Integer)value));
                        break;
                    }
                    default: {
                        // An unknown wire type is passed to ItemConfig.raise and writing stops
                        // after the fields already written.
                        ItemConfig.raise(ProtoErrors.invalidWireType());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(other == null) {
            return false;
        }

        if(!(other instanceof UnknownFieldSet)) {
            return false;
        }

        UnknownFieldSet otherSet = (UnknownFieldSet)other;
        // Two sets are equal only with the same count and the same tags and values in the same
        // order; spare capacity beyond count is ignored.
        int count = this.count;
        if(count != otherSet.count) {
            return false;
        }

        int[] tags = this.tags;
        int[] otherTags = otherSet.tags;
        for(int index = 0; index < count; ++index) {
            if(tags[index] != otherTags[index]) {
                return false;
            }
        }

        Object[] values = this.values;
        Object[] otherValues = otherSet.values;
        for(int index = 0; index < this.count; ++index) {
            // Values are compared with equals, so nested sets compare recursively and boxed
            // numbers compare by value.
            if(!values[index].equals(otherValues[index])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the count, then the tags, then the values of used slots only, using multiplier
        // 31, so equal sets hash alike. An empty set hashes to (16337 + 17) * 31 + 17 = 506991.
        int valuesHash = 17;
        int countHash = (this.count + 527) * 0x1F;
        int tagsHash = 17;
        for(int index = 0; index < this.count; ++index) {
            tagsHash = tagsHash * 0x1F + this.tags[index];
        }

        int combined = (countHash + tagsHash) * 0x1F;
        for(int index = 0; index < this.count; ++index) {
            valuesHash = valuesHash * 0x1F + this.values[index].hashCode();
        }

        return combined + valuesHash;
    }
}
