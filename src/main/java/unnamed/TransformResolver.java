package unnamed;

/**
 * Implementations map a key to a value using the given input.
 */
public interface TransformResolver extends Transformer3 {

   Object resolve(TransformInput input, Object key);

}
