/*
 * Maps a kind code to an Item built over the list payload: kinds 0 to 5 pick SectionItem, BookItem
 * or CarouselItem with a variant number, and any other kind falls back to SectionItem variant 2.
 */
package unnamed;

import java.util.List;

public final class ItemFactory extends BaseController {
    public final int kind;

    public ItemFactory(int kind, List list) {
        // Every instance passes 3 as the base controller's first argument.
        super(3, list);
        this.kind = kind;
    }

    @Override
    public final Item create() {
        switch (this.kind) {
            case 0:
                return new SectionItem(0, (List) this.payload);
            case 1:
                return new BookItem(0, (List) this.payload);
            case 2:
                return new SectionItem(1, (List) this.payload);
            case 3:
                return new BookItem(1, (List) this.payload);
            case 4:
                return new BookItem(2, (List) this.payload);
            case 5:
                return new CarouselItem((List) this.payload);
            default:
                return new SectionItem(2, (List) this.payload);
        }
    }
}
