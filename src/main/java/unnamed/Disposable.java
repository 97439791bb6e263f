/*
 * One-method interface; each implementer decides what its dispose call releases.
 */
package unnamed;

public interface Disposable {
    /**
     * 保有資源を解放する
     */
    void dispose();
}
