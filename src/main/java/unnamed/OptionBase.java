package unnamed;

/** Base of option values such as DefaultInstance. */
public abstract class OptionBase {
}
