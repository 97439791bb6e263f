package unnamed;

public final class FloatPair {
	public final float first;
	public final float second;

	public FloatPair(float scaleX, float scaleY) {
		this.first = scaleX;
		this.second = scaleY;
	}

	// bit 0 of the mask makes the first value 0 instead of 1; the second value is always 0
	public FloatPair(int defaultsMask) {
		this((defaultsMask & 1) != 0 ? 0.0F : 1.0F, 0.0F);
	}

	public static final FloatPair DEFAULT = new FloatPair(3);
}
