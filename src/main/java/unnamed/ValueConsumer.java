/*
 * Single-method callback that receives one value of any type through accept2.
 */
package unnamed;

public interface ValueConsumer {
    void accept2(Object value);
}
