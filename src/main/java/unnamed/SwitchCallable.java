/*
 * Runs one of five operations on the three stored objects, chosen by kind, and returns the result.
 * Kinds 0 and 3 and the default call static methods in the PDF library's internal classes, with
 * the objects cast to the types each method takes. Kind 1 submits a wrapped callable to an
 * executor. Kind 2 reads work data by name. A ClassCastException is thrown if the objects do not
 * match the kind.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.DocumentSaveOptions;
import com.pspdfkit.internal.D0;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    public SwitchCallable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                return D0.b((D0) obj3, (Annotation) obj2, (String) obj);
            case 1:
                ExecutorHolder executorHolder = (ExecutorHolder) obj3;
                Callable callable = (Callable) obj2;
                TaggedHolder taggedHolder = (TaggedHolder) obj;
                // Returns what submit returns, without waiting for the callable to run.
                return executorHolder.executor.submit(new CallableWrapper(15, callable, taggedHolder));
            case 2:
                DatabaseHolder databaseHolder = (DatabaseHolder) obj3;
                ArrayList arrayList = (ArrayList) obj2;
                String str = (String) obj;
                WorkDatabase workDatabase = databaseHolder.database;
                WorkSpecDao workSpecDao = workDatabase.x();
                workSpecDao.getClass();
                // getClass() throws on a null name before the query runs.
                str.getClass();
                // Adds the query rows to the caller's list as a side effect, then returns the spec
                // looked up by the same name.
                arrayList.addAll((List) RoomUtils.execute(workSpecDao.db, true, false, new WorkNameQuery(str, 11)));
                return workDatabase.w().getById(str);
            case 3:
                return com.pspdfkit.internal.b5.d((com.pspdfkit.internal.b5) obj3, (PdfDrawableProvider) obj2,
                        (com.pspdfkit.internal.nb.e) obj);
            default:
                return com.pspdfkit.internal.t4.i((com.pspdfkit.internal.t4) obj3, (Context) obj2, (DocumentSaveOptions) obj);
        }
    }
}
