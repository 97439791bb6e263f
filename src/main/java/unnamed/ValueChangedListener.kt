package unnamed

/** Told of UpDownControl's clicks: the increase button raises the value, the decrease button lowers it. */
interface ValueChangedListener {
    fun onValueIncreased()

    fun onValueDecreased()
}
