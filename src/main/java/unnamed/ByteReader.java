package unnamed;

public interface ByteReader
{
    int read(byte[] p0, int p1, int p2);
}
