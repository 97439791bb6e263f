package unnamed;

/** Common type of function objects; ArityFunction2 adds the arity. */
public interface FunctionContract {
}
