/*
 * View model for an interest list module. Binding pushes the items of an InterestListData into a
 * mutable state holder, which is reachable through two fields pointing to the same instance.
 * Callers also get back the module context and a fixed INTEREST_LIST item type.
 */
package unnamed;

public final class InterestListBinder extends ModuleViewModel {
   public final ModuleContext2 moduleContext;
   public final AccountRepository accountRepository;
   public final ItemType itemType;
   public final MutableStateHolder interests;
   public final MutableStateHolder interestsState;

   public InterestListBinder(ModuleContext2 moduleContext) {
      super();
      // getClass rejects a null module context with NullPointerException before any field is set.
      moduleContext.getClass();
      this.moduleContext = moduleContext;
      this.itemType = ItemType.INTEREST_LIST;
      MutableStateHolder holder = new MutableStateHolder();
      this.interests = holder;
      this.interestsState = holder;
      // Read from the global AppComponents instance, so that instance must be set before this view
      // model is created.
      this.accountRepository = AppComponents.instance.accountRepository();
   }

   @Override
   public final void bind(TypedProperty property) {
      // A property that is not InterestListData throws ClassCastException here.
      InterestListData data = (InterestListData)property;
      this.interests.update(data.items);
   }

   @Override
   public final ModuleContext2 getModuleContext() {
      return this.moduleContext;
   }

   @Override
   public final ItemType getItemType() {
      return this.itemType;
   }
}
