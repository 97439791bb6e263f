/*
 * Abstract component base that keeps a fragment activity under two fields pointing at the same
 * object, along with a Handler on the constructing thread's looper and a fresh ActivityState.
 */
package unnamed;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class ActivityHolderBase extends ComponentBase {

   public final FragmentActivity activity;
   public final FragmentActivity hostActivity;
   public final Handler handler;
   public final ActivityState state;

   public ActivityHolderBase(FragmentActivity activity) {
      this.activity = activity;
      this.hostActivity = activity;
      this.handler = new Handler();

      this.state = new ActivityState();
   }

}
