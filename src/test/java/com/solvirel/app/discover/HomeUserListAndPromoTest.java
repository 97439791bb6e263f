package com.solvirel.app.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solvirel.app.account.AccountFlowActivity;
import com.solvirel.app.discover_modules.article_publication_list.ArticlePublicationListViewAllFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.MainMenuActivity;
import com.solvirel.app.util.SingleFragmentActivity;
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment;
import java.util.List;
import launcher.StubServerRule;
import launcher.Ui;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import unnamed.AccountFlowLauncher;
import unnamed.FeedItem;
import unnamed.ModulesAdapter;
import unnamed.UserManager;

/**
 * The home feed's user list row (user_list) shows the server's readers, a tap opens one,
 * "More" opens the whole list; the subscription promo row (client_promo_banner) shows the upsell
 * and its button opens the subscribe flow, which shows a signed-in reader the plans; signed out, it
 * takes no room.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeUserListAndPromoTest {
  @Rule public StubServerRule server = new StubServerRule();

  @Test
  public void userListRowShowsTheReadersAndOpensThem() throws Exception {
    View row = homeRow("user_list");
    assertNotNull(Ui.find(row, "Readers to follow"));
    assertNotNull(Ui.find(row, "Jonas Pell"));
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    while (app.getNextStartedActivity() != null) { }

    Ui.find(row, "Mira Holt").performClick();
    assertEquals(1002, app.getNextStartedActivity().getIntExtra("user_id", -1));

    // The row's subtitle (none in the stand-in's home) goes under the list page's title.
    RecyclerView list = (RecyclerView) row.getParent();
    ((ModulesAdapter) list.getAdapter()).getItems().get(list.getChildAdapterPosition(row)).document.setSubtitle("Picked for you");
    row.findViewById(R.id.moreButton).performClick();
    Intent all = app.getNextStartedActivity();
    assertEquals(ArticlePublicationListViewAllFragment.class.getCanonicalName(), all.getStringExtra("fragmentClass"));
    assertEquals("Readers to follow", all.getStringExtra("title"));
    assertEquals(2, ((List<?>) all.getSerializableExtra("module_data")).size());
    View allRoot = Robolectric.buildActivity(SingleFragmentActivity.class, all).setup().get().getWindow().getDecorView();
    assertNotNull(Ui.waitFor(allRoot, "Jonas Pell"));
    assertNotNull(Ui.find(allRoot, "Picked for you"));
  }

  @Test
  public void promoRowShowsTheUpsellAndOpensTheSubscribeFlow() throws Exception {
    StubServerRule.signIn();
    UserManager.instance.refreshAccountInfoFromServer(true);
    View row = homeRow("client_promo_banner");
    assertNotNull(Ui.find(row, "Read and listen without limits"));
    View cta = Ui.find(row, "Start free trial");
    assertNotNull(cta);
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    while (app.getNextStartedActivity() != null) { }

    cta.performClick();
    Intent flow = app.getNextStartedActivity();
    assertEquals(AccountFlowLauncher.ACTION_ACCOUNT_FLOW, flow.getAction());
    assertEquals("SUBSCRIBE_MODAL", flow.getStringExtra(AccountFlowLauncher.EXTRA_ACTION));

    // The flow hands a signed-in reader over to the plans; signed out, it asks for an account.
    assertTrue(Robolectric.buildActivity(AccountFlowActivity.class, flow).setup().get().isFinishing());
    assertEquals(SubscriptionPlanListFragment.class.getName(), app.getNextStartedActivity().getStringExtra("fragmentClass"));
    UserManager.instance.logout();
    View form = Robolectric.buildActivity(AccountFlowActivity.class, flow).setup().get().getWindow().getDecorView();
    assertNotNull(Ui.find(form.findViewById(R.id.account_flow_title), "Create account"));
  }

  /** Without an account (signed out) the promo row takes no room: it has nothing to offer. */
  @Test
  public void promoRowIsHiddenWhenSignedOut() throws Exception {
    if (UserManager.instance.isLoggedIn()) UserManager.instance.logout();
    View row = homeRow("client_promo_banner");
    assertEquals(0, row.getLayoutParams().height);
    assertEquals(0, row.getHeight());
  }

  /** Opens the home and scrolls its list to the row of the module of that type. */
  private static View homeRow(String type) throws Exception {
    MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    assertNotNull(Ui.waitFor(root, "Handpicked by Solvirel editors"));
    RecyclerView list = root.findViewById(R.id.moduleList);
    List<FeedItem> items = ((ModulesAdapter) list.getAdapter()).getItems();
    int position = -1;
    for (int i = 0; i < items.size(); i++) {
      if (type.equals(items.get(i).document.getType())) position = i;
    }
    list.scrollToPosition(position);
    Ui.settle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }
}
