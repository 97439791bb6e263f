/*
 * Feed delegate for discover modules of type client_promo_banner. It supplies the
 * home_promo_subscribe layout, wraps each module in a DocumentContext and binds
 * SubscribePromoViewHolder rows. Binding first resolves a PromoSubscriptionViewModel from the
 * fragment's view model store, then reads the account from UserManager. Without an account the row
 * collapses to zero height. With one, it logs the promo display, works out a price and fills the
 * title, subtitle and button text from the subscription promo state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.SolvirelApp;
import com.solvirel.app.analytics.AnalyticsFragment;
import com.solvirel.app.reader0.docs.R;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PromoSubscriptionModuleHandler extends ItemDelegate {
    public final UserManager promoHelper;
    public final PromoDisplayTracker homeTracker;

    public PromoSubscriptionModuleHandler(Fragment analyticsFragment, ActionNotifier actionNotifier) {
        super(analyticsFragment, actionNotifier);
        this.promoHelper = UserManager.instance;
        // One tracker per handler, shared by every row this handler binds.
        this.homeTracker = new PromoDisplayTracker(PageName.HOME, this.promoHelper);
    }

    @Override
    public final boolean isEnabledFor(DiscoverModule discoverModule) {
        // Only the exact enum name matches. A null module type gives false rather than throwing.
        return DiscoverModule.ModuleType.client_promo_banner.name().equals(discoverModule.getType());
    }

    @Override
    public final FeedItem createItem(DiscoverModule module, ModuleContext mc) {
        return new DocumentContext(this, module, mc);
    }

    @Override
    public final BaseViewHolder createViewHolder(View view) {
        return new SubscribePromoViewHolder(view);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.home_promo_subscribe;
    }

    @Override
    public final void bindViewHolder(FeedItem feedItem, BaseViewHolder baseViewHolder, int position, ViewEventLoggingAdapter loggingAdapter) {
        DocumentContext documentContext = (DocumentContext)feedItem;
        SubscribePromoViewHolder holder = (SubscribePromoViewHolder)baseViewHolder;
        Fragment fragment = this.fragment;
        // The getClass calls act as null checks: a missing fragment, store, factory or extras
        // throws before the resolver is built.
        fragment.getClass();
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = fragment.getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = fragment.getDefaultViewModelCreationExtras();
        viewModelStore.getClass();
        viewModelFactory.getClass();
        creationExtras.getClass();
        ViewModelResolver viewModelProvider = new ViewModelResolver(viewModelStore, viewModelFactory, creationExtras);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(PromoSubscriptionViewModel.class);
        String qualifiedName = viewModelClass.getQualifiedName();
        // A class without a qualified name skips all binding and ends in ErrorHelper.fail below.
        if(qualifiedName != null) {
            // The key joins the prefix ViewModelProvider uses for its default keys with the
            // class's qualified name.
            PromoSubscriptionViewModel viewModel = (PromoSubscriptionViewModel)viewModelProvider.getViewModel(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            UserAccountInfo accountInfo = this.promoHelper.getAccountInfo();
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // The row stays in the list but gets height 0, which hides it until a later bind finds
            // an account.
            if(accountInfo == null) {
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
                return;
            }

            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which restores a recycled row that an
            // earlier bind collapsed.
            layoutParams.height = -2;
            holder.itemView.setLayoutParams(layoutParams);
            // The display is logged only on the visible path, after the height is restored.
            this.homeTracker.logPromoDisplayOnce();
            UserAccountInfo.SubscriptionPromoState subscriptionPromoState = accountInfo.getSubscriptionPromoState();
            // setOnClickListener replaces any listener left from a previous item, so a recycled
            // holder never fires an old view model.
            holder.cta.setOnClickListener(v -> viewModel.onCtaClicked(this.fragment.requireActivity()));
            UserManager.instance.getClass();
            int trialDays = UserManager.getTrialDays(accountInfo);
            PaymentPlan cheapestPlan = accountInfo.getCheapestPlan();
            String price;
            // Monthly plans use price_display as given. Annual plans format the total price into
            // price_per_year. Any other plan keeps only the text before the first slash, so
            // "4.99/week" becomes "4.99". With no plan the price is null. The value feeds only the
            // log line below.
            if(cheapestPlan != null) {
                Context context = SolvirelApp.instance;
                if(cheapestPlan.isMonthly()) {
                    price = cheapestPlan.getMobileDisplayMetadata().get("price_display");
                }
                else if(cheapestPlan.isAnnual()) {
                    price = context.getString(R.string.price_per_year, cheapestPlan.getTotalPriceString());
                }
                else {
                    // A price_display with no slash is kept whole, because split returns the
                    // entire string as element 0.
                    price = cheapestPlan.getMobileDisplayMetadata().get("price_display").split("/")[0];
                }
            }
            else {
                price = null;
            }

            LogHelper.info("PromoSubscriptionModuleHandler", "handleView: promostate=" + subscriptionPromoState + " trial=" + trialDays + " price=" + price);
            // Cases follow the enum ordinal. Ordinal 1 shows the unpause texts, 3 the renew texts
            // and 4 a resubscribe header. Every other ordinal, including 0 and 2, gets the generic
            // upsell, with a button label built from trial days, promo state and login status.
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
                    // The header is formatted with the session's name as its single argument.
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

        // Reached only when the view model class has no qualified name.
        ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final boolean isModuleEligible(DiscoverModule discoverModule) {
        return true;
    }
}
