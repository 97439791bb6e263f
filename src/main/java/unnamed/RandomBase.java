package unnamed;

import java.util.Random;

/**
 * A Kotlin Random backed by the java.util.Random that getRandom returns (RandomProvider gives
 * each thread its own).
 */
public abstract class RandomBase extends kotlin.random.Random {

    /** The argument is ignored. */
    public RandomBase(int unused) {
    }

    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of a random int; zero bits give 0.
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getRandom().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getRandom().nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return getRandom().nextBoolean();
    }

    @Override
    public double nextDouble() {
        return getRandom().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getRandom().nextFloat();
    }
}
