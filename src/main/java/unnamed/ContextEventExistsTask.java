/*
 * Answers questions about stored events for one EventContext inside a database transaction. Kind 0
 * checks whether any event row refers to the context. Any other kind passes a CallbackAdapter to
 * the store's runInTransaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ContextEventExistsTask implements GuardedTask {
   public final int kind;
   public final StoreHolder source;
   public final EventContext context;

   public ContextEventExistsTask(StoreHolder source, EventContext context, int kind) {
      this.kind = kind;
      this.source = source;
      this.context = context;
   }

   @Override
   public final Object execute() {
      int kind = this.kind;
      EventContext context = this.context;
      StoreHolder source = this.source;
      Boolean hasEvents;
      switch(kind) {
      case 0:
         EventDatabase store = (EventDatabase)source.eventStore;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();

         try {
            Long contextId = EventDatabase.findContextId(database, context);
            // A context that has no stored id cannot have events, so FALSE is returned without
            // querying.
            if (contextId == null) {
               hasEvents = Boolean.FALSE;
            } else {
               // LIMIT 1 stops at the first match; moveToNext is true only if a row came back.
               Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});

               try {
                  hasEvents = cursor.moveToNext();
               } finally {
                  cursor.close();
               }
            }

            // Marking success before return lets the finally commit; an exception skips this line,
            // so endTransaction rolls back.
            database.setTransactionSuccessful();
            return hasEvents;
         } finally {
            database.endTransaction();
         }
      default:
         EventDatabase eventStore = (EventDatabase)source.eventStore;
         return eventStore.runInTransaction(new CallbackAdapter(9, eventStore, context));
      }
   }
}
