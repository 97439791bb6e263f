/*
 * Function contract that also reports an integer arity through getArity.
 */
package unnamed;

public interface ArityFunction2 extends FunctionContract {
    int getArity();
}
