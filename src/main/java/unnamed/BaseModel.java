package unnamed;

/** Base of API models (DocumentCompilation, Interest2); every caller passes kind 0. */
public abstract class BaseModel {
    public final transient int kind;

    public BaseModel(int kind) {
        this.kind = kind;
    }
}
