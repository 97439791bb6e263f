package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.analytics.AnalyticsFragment;
import com.solvirel.app.reader0.docs.R;

public final class PromoSubscriptionModuleHandler extends FragmentHost {
    public final UserManager promoHelper;
    public final SharedPrefsAndTypeHelper homeTracker;

    public PromoSubscriptionModuleHandler(AnalyticsFragment analyticsFragment, ActionNotifier actionNotifier) {
        super(analyticsFragment, actionNotifier);
        this.promoHelper = UserManager.instance;
        this.homeTracker = new SharedPrefsAndTypeHelper(ScreenLocation.HOME, this.promoHelper);
    }

    @Override
    public final boolean canHandle(DiscoverModule discoverModule) {
        return DiscoverModule.ModuleType.client_promo_banner.name().equals(discoverModule.getType());
    }

    @Override
    public final FeedItem createItem(DiscoverModule module, ModuleContext mc) {
        return new DocumentContext(this, module, mc);
    }

    @Override
    public final BaseViewHolder createViewHolder(View view) {
        return new PromoViewHolder(view);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.home_promo_subscribe;
    }

    @Override
    public final void bindViewHolder(FeedItem feedItem, BaseViewHolder baseViewHolder, int position, ViewEventLoggingAdapter loggingAdapter) {
        DocumentContext documentContext = (DocumentContext)feedItem;
        PromoViewHolder holder = (PromoViewHolder)baseViewHolder;
        Fragment fragment = this.fragment;
        fragment.getClass();
        emi viewModelStore = fragment.getViewModelStore();
        cmi viewModelFactory = fragment.getDefaultViewModelProviderFactory();
        k15 creationExtras = fragment.getDefaultViewModelCreationExtras();
        viewModelStore.getClass();
        viewModelFactory.getClass();
        creationExtras.getClass();
        x1f viewModelProvider = new x1f(viewModelStore, viewModelFactory, creationExtras);
        s2a viewModelClass = tfe.a.b(PromoSubscriptionViewModel.class);
        String qualifiedName = viewModelClass.r();
        if(qualifiedName != null) {
            PromoSubscriptionViewModel viewModel = (PromoSubscriptionViewModel)viewModelProvider.n(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            UserAccountInfo accountInfo = this.promoHelper.getAccountInfo();
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if(accountInfo == null) {
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
                return;
            }

            layoutParams.height = -2;
            holder.itemView.setLayoutParams(layoutParams);
            this.homeTracker.logPromoDisplayOnce();
            UserAccountInfo.SubscriptionPromoState subscriptionPromoState = accountInfo.getSubscriptionPromoState();
            holder.cta.setOnClickListener(new ClickActionLambda(this, subscriptionPromoState, viewModel, 13));
            UserManager.instance.getClass();
            int trialDays = UserManager.getTrialDays(accountInfo);
            PaymentPlan cheapestPlan = accountInfo.getCheapestPlan();
            String price;
            if(cheapestPlan != null) {
                Context context = SolvirelApp.instance;
                if(cheapestPlan.isMonthly()) {
                    price = cheapestPlan.getMobileDisplayMetadata().getPriceDisplay();
                }
                else if(cheapestPlan.isAnnual()) {
                    price = context.getString(R.string.price_per_year, cheapestPlan.getTotalPriceString());
                }
                else {
                    price = cheapestPlan.getMobileDisplayMetadata().getPriceDisplay().split("/")[0];
                }
            }
            else {
                price = null;
            }

            LogHelper.info("PromoSubscriptionModuleHandler", "handleView: promostate=" + subscriptionPromoState + " trial=" + trialDays + " price=" + price);
            int ordinal = subscriptionPromoState.ordinal();
            TextView titleView = holder.title;
            switch(ordinal) {
                case 1: {
                    titleView.setText(R.string.UpsellPromoTitle);
                    holder.subtitle.setText(R.string.unpause_banner_subheader);
                    holder.cta.setText(R.string.unpause_cta);
                    return;
                }
                case 3: {
                    titleView.setText(R.string.UpsellPromoTitle);
                    holder.subtitle.setText(R.string.renew_banner_subheader);
                    holder.cta.setText(R.string.ResumeSubscription);
                    return;
                }
                case 4: {
                    titleView.setText(this.fragment.getString(R.string.resubscribe_banner_header, this.promoHelper.getSession().getName()));
                    holder.subtitle.setText(R.string.resubscribe_banner_subheader);
                    holder.cta.setText(R.string.resubscribe_cta);
                    return;
                }
                default: {
                    titleView.setText(R.string.UpsellPromoTitle);
                    holder.subtitle.setText(R.string.UpsellPromoSubtitleDiscover);
                    holder.cta.setText(SubscriptionCtaText.build(trialDays, subscriptionPromoState, this.promoHelper.isLoggedIn()));
                    return;
                }
            }
        }

        lc1.m("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final boolean isEnabledFor(DiscoverModule discoverModule) {
        return true;
    }
}
