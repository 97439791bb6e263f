package unnamed;

/** Common type of duration actions such as AddFiveMinutesAction. */
public interface DurationAction {
}
