/*
 * BufferGroup with two DataBuffer instances, each created anew for every PairedBuffers.
 */
package unnamed;

public final class PairedBuffers extends BufferGroup {
    public final DataBuffer primaryBuffer = new DataBuffer();
    public final DataBuffer secondaryBuffer = new DataBuffer();
}
