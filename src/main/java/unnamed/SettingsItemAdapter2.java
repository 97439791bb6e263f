/*
 * Settings list adapter that adds nine row kinds on top of BaseSettingsAdapter. getItemViewType
 * maps each item class to a code from 100 to 108. onCreateViewHolder inflates the matching layout
 * and checks its required child views. onBindViewHolder picks a branch by holder class, casts the
 * item to the matching item class and fills the row. The hideContent flag hides the title and
 * description of the two active-subscription rows, and unrecognised view types and holders are
 * passed to the base class.
 */
package unnamed;

import com.solvirel.app.reader0.docs.databinding.ProfileContainerBinding;

import com.solvirel.app.reader0.docs.databinding.SettingsRowBinding;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.RoundedImageView;
import com.solvirel.presentation.settings.basefragment.SettingsPageFragment;

import component.Button;
import component.SolvirelImageView;

import kotlin.jvm.functions.Function2;

public final class SettingsItemAdapter2 extends BaseSettingsAdapter {
    /**
     * Read only inside onBindViewHolder, so a change shows on rows as they are next bound; true
     * sets the title and description of both subscription rows to GONE.
     */
    public boolean hideContent;

    @Override
    public final int getItemViewType(int position) {
        // The checks run in this order and the first match wins. Each code must match a case in
        // onCreateViewHolder; for example, a GreetingItem yields 100, which inflates the greeting
        // layout and produces a GreetingViewHolder.
        SettingsItem item = (SettingsItem) getItem(position);
        if (item instanceof DunningPromoItem) {
            return 102;
        }
        if (item instanceof GreetingItem) {
            return 100;
        }
        if (item instanceof BuildMetadataItem) {
            return 101;
        }
        if (item instanceof AccountFlowItem) {
            return 103;
        }
        if (item instanceof CannotManagePlansItem) {
            return 104;
        }
        if (item instanceof CanManagePlansItem) {
            return 105;
        }
        if (item instanceof NoActiveSubscriptionItem) {
            return 106;
        }
        if (item instanceof ActionItem) {
            return 107;
        }
        if (item instanceof ComposeItem) {
            return 108;
        }
        super.getItemViewType(position);
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fails fast with NullPointerException on a null holder.
        holder.getClass();
        // Each branch below casts the item to the class its view type came from; a holder bound to
        // an item of another class throws ClassCastException.
        SettingsItem item = (SettingsItem) getItem(position);
        // host is the base adapter's SettingsHost, read once and shared by every branch.
        boolean isGreeting = holder instanceof GreetingViewHolder;
        SettingsHost host = this.host;
        if (isGreeting) {
            GreetingViewHolder greetingHolder = (GreetingViewHolder) holder;
            item.getClass();
            GreetingItem greetingItem = (GreetingItem) item;
            String displayName = greetingItem.displayName;
            // Avatar and name are styled only for a non-null display name; the click listener at
            // the end is attached either way.
            if (displayName != null) {
                String avatarUrl = greetingItem.avatarUrl;
                // Corner radius and border width come from dimension resources converted to
                // pixels, so they follow screen density.
                float cornerRadius = (float) host.getResources().getDimensionPixelSize(R.dimen.hero_profile_image_corner_radius);
                int borderWidth = host.getResources().getDimensionPixelSize(R.dimen.profile_image_border_width);
                ImageView avatarBackground = greetingHolder.avatarBackground;
                TextView nameText = greetingHolder.nameText;
                avatarBackground.getClass();
                // Builds the avatar backdrop in code: a rounded rectangle filled teal, with a
                // border stroke as wide as the profile border dimension.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(cornerRadius);
                gradientDrawable.setColor(ContextCompat.getColor(avatarBackground.getContext(), R.color.spl_color_mobile_background_teal));
                gradientDrawable.setStroke(borderWidth, ContextCompat.getColor(avatarBackground.getContext(), R.color.spl_color_mobile_border_default));
                avatarBackground.setImageDrawable(gradientDrawable);
                RoundedImageView avatarImage = greetingHolder.avatarImage;
                avatarImage.getClass();
                // Insetting the image by the border width on every side keeps the backdrop's
                // stroke visible around it; with a 3 px border, the image starts 3 px in from each
                // edge.
                avatarImage.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                avatarImage.setCornerRadius(cornerRadius);
                // Loads the avatar from avatarUrl and passes the default profile drawable along
                // with it.
                UrlImageLoader.loadImage(avatarImage, avatarUrl, ContextCompat.getDrawable(avatarImage.getContext(), R.drawable.default_user_profile), null, null, 28);
                nameText.setTextColor(ContextCompat.getColor(host.getContext(), R.color.spl_color_mobile_text_secondary));
                nameText.setText(displayName);
            }
            // The click listener covers the whole row and holds the item, holder and host.
            greetingHolder.itemView.setOnClickListener(new MultiClickListener(greetingItem, greetingHolder, host, 21));
            return;
        }
        if (holder instanceof DocumentRowViewHolder) {
            DocumentRowViewHolder documentRowViewHolder = (DocumentRowViewHolder) holder;
            TextView titleText = documentRowViewHolder.titleText;
            item.getClass();
            BuildMetadataItem metadataItem = (BuildMetadataItem) item;
            // The three strings are read without null checks, so the item must supply them, using
            // an empty string when a value is absent.
            String environment = metadataItem.environment;
            String deviceId = metadataItem.deviceId;
            String buildInfo = metadataItem.buildInfo;
            // Each optional metadata text is shown only when non-empty and hidden otherwise; an
            // empty environment string hides the title row.
            if (environment.length() > 0) {
                ViewUtils.setVisible(titleText, true);
                titleText.setText(environment);
            } else {
                ViewUtils.hide(titleText);
            }
            TextView subtitleText = documentRowViewHolder.subtitleText;
            TextView dateText = documentRowViewHolder.dateText;
            component.TextView countText = documentRowViewHolder.countText;
            // The subtitle is always shown and joins name and version with one space; for example,
            // "App" and "4.2" give "App 4.2".
            subtitleText.setText(metadataItem.appName + " " + metadataItem.versionName);
            if (buildInfo.length() > 0) {
                ViewUtils.setVisible(dateText, true);
                dateText.setText(buildInfo);
            } else {
                ViewUtils.hide(dateText);
            }
            if (deviceId.length() > 0) {
                ViewUtils.setVisible(countText, true);
                countText.setText(deviceId);
            } else {
                ViewUtils.hide(countText);
            }
            // Touch listeners, not click listeners, receive these events. Badge and cover share
            // one listener class, told apart by 0 and 1, while the device-id text gets a search
            // listener holding the host.
            documentRowViewHolder.badgeImage.setOnTouchListener(new MetadataTouchListener(metadataItem, 0));
            documentRowViewHolder.coverImage.setOnTouchListener(new MetadataTouchListener(metadataItem, 1));
            countText.setOnTouchListener(new SearchTouchListener(1, host, metadataItem));
            return;
        } else if (holder instanceof PromoViewHolder) {
            PromoViewHolder promoViewHolder = (PromoViewHolder) holder;
            SettingsPageFragment fragment;
            // The ActionNotifier is the fragment itself when it implements that interface, and
            // null otherwise.
            DunningPromoPresenter presenter = new DunningPromoPresenter(host.getFragment(), (fragment = host.getFragment()) instanceof ActionNotifier ? (ActionNotifier) fragment : null);
            SettingsPageFragment ownerFragment = host.getFragment();
            SettingsPageFragment notifierFragment = host.getFragment();
            ActionNotifier notifier = notifierFragment instanceof ActionNotifier ? (ActionNotifier) notifierFragment : null;
            ownerFragment.getClass();
            DunningPromoPresenter childPresenter = new DunningPromoPresenter(ownerFragment, notifier);
            // Every bind creates a new scope from ScopeProvider. The child presenter and that
            // scope go into a DocumentContext, passed in together with the holder and position.
            ProvidedScope scope = ScopeProvider.create();
            presenter.bind(new DocumentContext(childPresenter, scope, null), promoViewHolder, position, null);
            return;
        } else {
            if (holder instanceof AccountFlowViewHolder) {
                AccountFlowViewHolder accountFlowHolder = (AccountFlowViewHolder) holder;
                item.getClass();
                AccountFlowItem accountFlowItem = (AccountFlowItem) item;
                // Login and sign-up share one listener class, told apart by 0 and 1.
                accountFlowHolder.loginButton.setOnClickListener(new AccountFlowClickListener(accountFlowItem, 0));
                Button button = accountFlowHolder.signUpButton;
                button.setOnClickListener(new AccountFlowClickListener(accountFlowItem, 1));
                // Or-ing in 8, which is Paint.UNDERLINE_TEXT_FLAG, underlines the sign-up text
                // while keeping the existing paint flags.
                button.setPaintFlags(button.getPaintFlags() | 8);
                return;
            }
            if (holder instanceof CannotManagePlansViewHolder) {
                CannotManagePlansViewHolder plansHolder = (CannotManagePlansViewHolder) holder;
                component.TextView descriptionText = plansHolder.descriptionText;
                component.TextView titleText = plansHolder.titleText;
                item.getClass();
                CannotManagePlansItem plansItem = (CannotManagePlansItem) item;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. While hidden, the old texts are
                // left in place; showing the views sets the texts afresh from the item.
                if (this.hideContent) {
                    titleText.setVisibility(8);
                    descriptionText.setVisibility(8);
                } else {
                    titleText.setVisibility(0);
                    descriptionText.setVisibility(0);
                    titleText.setText(plansItem.title);
                    descriptionText.setText(plansItem.description);
                }
                // creditsGroup is a ConstraintLayout Group, so one visibility call toggles every
                // view it references, and those views appear only when showCredits is true.
                Group group = plansHolder.creditsGroup;
                TextView renewalDateText = plansHolder.renewalDateText;
                ViewUtils.setVisible(group, plansItem.showCredits);
                plansHolder.unlocksText.setText(plansItem.unlocksText);
                String renewalText = plansItem.renewalText;
                // A null renewal text hides the date; the other branch shows it and sets the text.
                if (renewalText == null) {
                    ViewUtils.hide(renewalDateText);
                    return;
                }
                ViewUtils.setVisible(renewalDateText, true);
                Context context = renewalDateText.getContext();
                context.getClass();
                // linkify turns the renewal text into a clickable span that runs the ThunkTask
                // with this item. LinkMovementMethod is what lets the TextView pass taps to that
                // span; without it the link would be inert.
                renewalDateText.setText(LinkTextUtils.linkify(context, renewalText, new ThunkTask(24, plansItem)));
                renewalDateText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            } else if (holder instanceof CanManagePlansViewHolder) {
                CanManagePlansViewHolder plansHolder = (CanManagePlansViewHolder) holder;
                component.TextView descriptionText = plansHolder.descriptionText;
                component.TextView titleText = plansHolder.titleText;
                item.getClass();
                CanManagePlansItem plansItem = (CanManagePlansItem) item;
                // Same hide and show rule as the cannot-manage row.
                if (this.hideContent) {
                    titleText.setVisibility(8);
                    descriptionText.setVisibility(8);
                } else {
                    titleText.setVisibility(0);
                    descriptionText.setVisibility(0);
                    titleText.setText(plansItem.title);
                    descriptionText.setText(plansItem.description);
                }
                Group group = plansHolder.creditsGroup;
                TextView renewalDateText = plansHolder.renewalDateText;
                ViewUtils.setVisible(group, plansItem.showCredits);
                // Here the unlocks line is an underlined button, wired to PlanClickListener
                // variant 1, instead of plain text.
                Button unlocksButton = plansHolder.unlocksButton;
                unlocksButton.setText(plansItem.unlocksText);
                unlocksButton.setPaintFlags(unlocksButton.getPaintFlags() | 8);
                unlocksButton.setOnClickListener(new PlanClickListener(1, plansItem));
                String renewalText = plansItem.renewalText;
                // A null renewal text hides the date, as in the cannot-manage row; otherwise the
                // text becomes a tappable link.
                if (renewalText == null) {
                    ViewUtils.hide(renewalDateText);
                    return;
                }
                ViewUtils.setVisible(renewalDateText, true);
                Context context = renewalDateText.getContext();
                context.getClass();
                renewalDateText.setText(LinkTextUtils.linkify(context, renewalText, new ThunkTask(25, plansItem)));
                renewalDateText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            } else if (holder instanceof NoSubscriptionViewHolder) {
                NoSubscriptionViewHolder noSubscriptionHolder = (NoSubscriptionViewHolder) holder;
                item.getClass();
                NoActiveSubscriptionItem noSubscriptionItem = (NoActiveSubscriptionItem) item;
                Button viewAllPlansButton = noSubscriptionHolder.viewAllPlansButton;
                // Underlines the view-all-plans button while keeping its other paint flags, and
                // routes taps to PlanClickListener variant 2.
                viewAllPlansButton.setPaintFlags(viewAllPlansButton.getPaintFlags() | 8);
                viewAllPlansButton.setOnClickListener(new PlanClickListener(2, noSubscriptionItem));
                return;
            } else {
                if (holder instanceof ButtonViewHolder) {
                    ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                    item.getClass();
                    ActionItem actionItem = (ActionItem) item;
                    // Action rows reuse PlanClickListener with variant 3 and fall through to the
                    // end of the method rather than returning.
                    buttonViewHolder.button.setOnClickListener(new PlanClickListener(3, actionItem));
                } else if (holder instanceof ComposeViewHolder) {
                    ComposeViewHolder composeViewHolder = (ComposeViewHolder) holder;
                    item.getClass();
                    ComposeItem composeItem = (ComposeItem) item;
                    // Each bind replaces the ComposeView's content with a new composable wrapping
                    // this item, so a recycled holder shows the newly bound item.
                    composeViewHolder.composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-2015038847, true, new BottomSheetResultHandler(11, composeItem)));
                    return;
                } else {
                    // Holders of any other class are bound by the base adapter.
                    super.onBindViewHolder(holder, position);
                }
            }
        }
    }

    public SettingsItemAdapter2(SettingsHost host, ItemDiffer differ) {
        super(host, differ);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Throws NullPointerException on a null parent; the inflater is built from the parent's
        // context.
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Default IDs reported when a lookup fails before its branch has set an ID of its own.
        // unlocksAvailable covers the last lookup of both subscription layouts, title covers the
        // third lookup of the no-subscription layout, and divider covers the first lookup of the
        // account-flow layout.
        int subscriptionMissingId = R.id.unlocksAvailable;
        int noSubscriptionMissingId = R.id.title;
        int accountFlowMissingId = R.id.divider;
        switch (viewType) {
            case 100:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself.
                view = inflater.inflate(R.layout.settings_greeting_item, parent, false);
                // Before each lookup, the missing ID is set to the view about to be checked, so
                // the log names the first absent view; for example, if userGreeting is absent the
                // message names R.id.userGreeting.
                int greetingMissingId = R.id.profileContainer;
                View profileContainer = ViewFinder.findById(R.id.profileContainer, view);
                if (profileContainer != null) {
                    ProfileContainerBinding profileBinding = ProfileContainerBinding.bind(profileContainer);
                    greetingMissingId = R.id.userGreeting;
                    component.TextView userGreeting = (component.TextView) ViewFinder.findById(R.id.userGreeting, view);
                    if (userGreeting != null) {
                        // Casts the root to LinearLayout, so the layout's root must be one.
                        LinearLayout linearLayout = (LinearLayout) view;
                        greetingMissingId = R.id.view2;
                        View separator = ViewFinder.findById(R.id.view2, view);
                        if (separator != null) {
                            return new GreetingViewHolder(new SurveyHolder(linearLayout, profileBinding, userGreeting, separator, 8));
                        }
                    }
                }
                // A missing view is logged, and null is returned as the holder instead of
                // throwing.
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(greetingMissingId)));
                return null;
            case 101:
                view = inflater.inflate(R.layout.settings_build_metadata_item, parent, false);
                // Six required views are checked in turn; for example, when bearIcon alone is
                // absent, metadataMissingId holds R.id.bearIcon at the log call.
                int metadataMissingId = R.id.appEnvironmentText;
                component.TextView appEnvironmentText = (component.TextView) ViewFinder.findById(R.id.appEnvironmentText, view);
                if (appEnvironmentText != null) {
                    metadataMissingId = R.id.appVersionText;
                    component.TextView appVersionText = (component.TextView) ViewFinder.findById(R.id.appVersionText, view);
                    if (appVersionText != null) {
                        metadataMissingId = R.id.bearIcon;
                        SolvirelImageView bearIcon = (SolvirelImageView) ViewFinder.findById(R.id.bearIcon, view);
                        if (bearIcon != null) {
                            metadataMissingId = R.id.buildInfoText;
                            component.TextView buildInfoText = (component.TextView) ViewFinder.findById(R.id.buildInfoText, view);
                            if (buildInfoText != null) {
                                metadataMissingId = R.id.deviceIdText;
                                component.TextView deviceIdText = (component.TextView) ViewFinder.findById(R.id.deviceIdText, view);
                                if (deviceIdText != null) {
                                    metadataMissingId = R.id.solvirelLogo;
                                    ImageView logo = (ImageView) ViewFinder.findById(R.id.solvirelLogo, view);
                                    if (logo != null) {
                                        return new DocumentRowViewHolder(new SettingsBinding((LinearLayout) view, appEnvironmentText, appVersionText, bearIcon, buildInfoText, deviceIdText, logo, 8));
                                    }
                                }
                            }
                        }
                    }
                }
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(metadataMissingId)));
                return null;
            case 102:
                view = inflater.inflate(R.layout.dunning_promo, parent, false);
                // The promo layout is used as inflated, with no required-view checks.
                return new PromoViewHolder(view);
            case 103:
                view = inflater.inflate(R.layout.settings_account_flow_item, parent, false);
                View divider = ViewFinder.findById(R.id.divider, view);
                if (divider != null) {
                    accountFlowMissingId = R.id.guidelineEnd;
                    // The guidelines, headline and login description are only checked for
                    // presence; just the divider and the two buttons go into the holder.
                    if (((Guideline) ViewFinder.findById(R.id.guidelineEnd, view)) != null) {
                        accountFlowMissingId = R.id.guidelineStart;
                        if (((Guideline) ViewFinder.findById(R.id.guidelineStart, view)) != null) {
                            accountFlowMissingId = R.id.headline;
                            if (((component.TextView) ViewFinder.findById(R.id.headline, view)) != null) {
                                accountFlowMissingId = R.id.loginButton;
                                Button loginButton = (Button) ViewFinder.findById(R.id.loginButton, view);
                                if (loginButton != null) {
                                    accountFlowMissingId = R.id.loginDescription;
                                    if (((component.TextView) ViewFinder.findById(R.id.loginDescription, view)) != null) {
                                        accountFlowMissingId = R.id.signUpButton;
                                        Button signUpButton = (Button) ViewFinder.findById(R.id.signUpButton, view);
                                        if (signUpButton != null) {
                                            return new AccountFlowViewHolder(new SurveyHolder((ConstraintLayout) view, divider, loginButton, signUpButton, 7));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(accountFlowMissingId)));
                return null;
            case 104:
                view = inflater.inflate(R.layout.settings_active_subscription_cannot_manage_plans, parent, false);
                // Here the missing ID is set in the else branch of each failed lookup, not before
                // it. The one lookup without an else, the unlocks text, keeps the default
                // R.id.unlocksAvailable.
                Group creditsGroup = (Group) ViewFinder.findById(R.id.creditsLayout, view);
                if (creditsGroup != null) {
                    component.TextView descriptionText = (component.TextView) ViewFinder.findById(R.id.description, view);
                    if (descriptionText != null) {
                        View dividerView = ViewFinder.findById(R.id.divider, view);
                        if (dividerView != null) {
                            component.TextView titleText = (component.TextView) ViewFinder.findById(R.id.title, view);
                            if (titleText != null) {
                                TextView renewalDateText = (TextView) ViewFinder.findById(R.id.unlockRenewalDate, view);
                                if (renewalDateText != null) {
                                    TextView unlocksText = (TextView) ViewFinder.findById(R.id.unlocksAvailable, view);
                                    if (unlocksText != null) {
                                        return new CannotManagePlansViewHolder(new SubscriptionBinding((ConstraintLayout) view, creditsGroup, descriptionText, dividerView, titleText, renewalDateText, unlocksText, 7));
                                    }
                                } else {
                                    subscriptionMissingId = R.id.unlockRenewalDate;
                                }
                            } else {
                                subscriptionMissingId = R.id.title;
                            }
                        } else {
                            subscriptionMissingId = R.id.divider;
                        }
                    } else {
                        subscriptionMissingId = R.id.description;
                    }
                } else {
                    subscriptionMissingId = R.id.creditsLayout;
                }
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(subscriptionMissingId)));
                return null;
            case 105:
                view = inflater.inflate(R.layout.settings_active_subscription_can_manage_plans, parent, false);
                Group manageCreditsGroup = (Group) ViewFinder.findById(R.id.creditsLayout, view);
                if (manageCreditsGroup != null) {
                    component.TextView manageDescriptionText = (component.TextView) ViewFinder.findById(R.id.description, view);
                    if (manageDescriptionText != null) {
                        View manageDivider = ViewFinder.findById(R.id.divider, view);
                        if (manageDivider != null) {
                            component.TextView manageTitleText = (component.TextView) ViewFinder.findById(R.id.title, view);
                            if (manageTitleText != null) {
                                TextView manageRenewalDateText = (TextView) ViewFinder.findById(R.id.unlockRenewalDate, view);
                                if (manageRenewalDateText != null) {
                                    // Same IDs as the cannot-manage layout, but here
                                    // unlocksAvailable is cast to Button, and the holder keeps it
                                    // as the clickable unlocks button.
                                    Button unlocksButton = (Button) ViewFinder.findById(R.id.unlocksAvailable, view);
                                    if (unlocksButton != null) {
                                        return new CanManagePlansViewHolder(new SettingsBinding((ConstraintLayout) view, manageCreditsGroup, manageDescriptionText, manageDivider, manageTitleText, manageRenewalDateText, unlocksButton, 7));
                                    }
                                } else {
                                    subscriptionMissingId = R.id.unlockRenewalDate;
                                }
                            } else {
                                subscriptionMissingId = R.id.title;
                            }
                        } else {
                            subscriptionMissingId = R.id.divider;
                        }
                    } else {
                        subscriptionMissingId = R.id.description;
                    }
                } else {
                    subscriptionMissingId = R.id.creditsLayout;
                }
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(subscriptionMissingId)));
                return null;
            case 106:
                view = inflater.inflate(R.layout.settings_no_active_subscription, parent, false);
                // Description and title are only checked for presence; a missing title leaves the
                // default R.id.title in the message.
                if (((component.TextView) ViewFinder.findById(R.id.description, view)) != null) {
                    View noSubscriptionDivider = ViewFinder.findById(R.id.divider, view);
                    if (noSubscriptionDivider != null) {
                        if (((component.TextView) ViewFinder.findById(R.id.title, view)) != null) {
                            noSubscriptionMissingId = R.id.viewAllPlansButton;
                            Button viewAllPlansButton = (Button) ViewFinder.findById(R.id.viewAllPlansButton, view);
                            if (viewAllPlansButton != null) {
                                // Only the divider and the button are kept; the description and
                                // title were checked but not stored.
                                return new NoSubscriptionViewHolder(new MultiTypeHolder((ConstraintLayout) view, noSubscriptionDivider, viewAllPlansButton, 13));
                            }
                        }
                    } else {
                        noSubscriptionMissingId = R.id.divider;
                    }
                } else {
                    noSubscriptionMissingId = R.id.description;
                }
                LogHelper.error("Missing required view with ID: ".concat(view.getResources().getResourceName(noSubscriptionMissingId)));
                return null;
            case 107:
                // Action rows use the generated SettingsRowBinding, inflated against the parent
                // with attachToRoot false.
                return new ButtonViewHolder(SettingsRowBinding.inflate(inflater, parent, false));
            case 108:
                Context context = parent.getContext();
                context.getClass();
                // Built in code rather than inflated. Width MATCH_PARENT (-1) and height
                // WRAP_CONTENT (-2) let the composable set the row's height.
                ComposeView composeView = new ComposeView(context, null, 6, 0);
                composeView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                // The composition strategy, shared from MediaTypeHandler, governs when the
                // composition is disposed as the view attaches and detaches.
                composeView.setViewCompositionStrategy(MediaTypeHandler.compositionStrategy);
                return new ComposeViewHolder(composeView);
            default:
                // Unknown view types are created by the base adapter.
                return super.onCreateViewHolder(parent, viewType);
        }
    }
}
