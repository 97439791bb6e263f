/*
 * One RecyclerView adapter serves three settings lists, chosen by mode: an options list of filter
 * items (mode 0), notification switches (mode 1) and privacy switches (any other mode). The owner
 * object is cast to the type each mode expects, and the item count is read straight from that
 * owner, so the adapter keeps no copy of the data. In mode 0, getItemViewType picks a view type
 * from each item's class and onCreateViewHolder builds the matching holder for that type.
 * onBindViewHolder then casts the holder back and fills it from the item at the same position. The
 * switch modes use one switch row layout and the default view type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.account.SettingsNotificationsFragment;
import com.solvirel.app.account.SettingsPrivacyFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl;

import component.CheckBoxList;
import component.CollapsibleLayout;
import component.PillScrollView;
import component.RadioButtonList;
import component.option.OptionsListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class SettingsItemAdapter extends RecyclerView.Adapter {
    // 0: options list, 1: notification settings, otherwise privacy settings
    public final int mode;
    /**
     * Cast to OptionsListView in mode 0, to SettingsNotificationsFragment in mode 1 and to
     * SettingsPrivacyFragment otherwise. A mode that does not match the owner's type fails with
     * ClassCastException on the first call that casts it.
     */
    public final Object owner;

    /**
     * Options-list constructor; it always sets mode 0, so the owner here is always cast as
     * OptionsListView.
     */
    public SettingsItemAdapter(OptionsListView optionsListView) {
        super();
        this.mode = 0;
        this.owner = optionsListView;
    }

    /**
     * Reads the count from the owner on each call, so it follows the owner's list as it is at that
     * moment. Mode 1 goes through the fragment's static getNotificationSettings accessor.
     */
    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((OptionsListView) this.owner).getOptions().size();
            case 1:
                return SettingsNotificationsFragment.getNotificationSettings((SettingsNotificationsFragment) this.owner).size();
            default:
                return ((SettingsPrivacyFragment) this.owner).availableTypes.size();
        }
    }

    /**
     * Only mode 0 has several row kinds; the switch modes fall back to the default type.
     */
    @Override
    public int getItemViewType(int i) {
        switch (this.mode) {
            case 0: {
                int i2 = 0;
                // The type comes from the item's class, checked in order: Toggle is 0, FilterGroup
                // is 1, CheckBoxOptionItem is 2 or 3 by orientation, and DividerOptionItem is 4.
                Pill pill = (Pill) ((OptionsListView) this.owner).getOptions().get(i);
                if (pill instanceof Toggle) {
                    i2 = 0;
                } else if (pill instanceof FilterGroup) {
                    i2 = 1;
                } else if (pill instanceof CheckBoxOptionItem) {
                    // A vertical CheckBoxOptionItem becomes a collapsible checkbox list (type 2);
                    // any other orientation becomes a horizontal pill row (type 3).
                    i2 = ((CheckBoxOptionItem) pill).orientation == FilterLayout.VERTICAL ? 2 : 3;
                } else if (pill instanceof DividerOptionItem) {
                    i2 = 4;
                } else {
                    // An item of any other class is not expected; if Assertions.unreachable
                    // returns, the type stays 0.
                    Assertions.unreachable();
                }
                return i2;
            }
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Binds one row from the owner's data at position i. The holder must be the class
     * onCreateViewHolder built for that position's view type, since every branch casts without
     * checking.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder oVar, int i) {
        switch (this.mode) {
            case 0: {
                OptionViewHolder optionViewHolder = (OptionViewHolder) oVar;
                Pill pill = (Pill) CollectionsKt.Q(i, ((OptionsListView) this.owner).getOptions());
                // A null item leaves the row untouched and the method returns.
                if (pill != null) {
                    pill.getKey();
                    if (optionViewHolder instanceof SwitchOptionViewHolder) {
                        // A SwitchOptionViewHolder is only created for type 0, which only a Toggle
                        // gets, so this cast matches getItemViewType.
                        Toggle toggle = (Toggle) pill;
                        SwitchCompat switchCompat = ((SwitchOptionViewHolder) optionViewHolder).switchView;
                        switchCompat.setText(pill.getLabel());
                        switchCompat.setEnabled(toggle.enabled);
                        // The listener is detached before setChecked so that restoring the stored
                        // state on a reused row does not report a change. A fresh listener is
                        // attached afterwards.
                        switchCompat.setOnCheckedChangeListener(null);
                        switchCompat.setChecked(toggle.checked);
                        switchCompat.setOnCheckedChangeListener(new SwitchCheckedListener(2, this, optionViewHolder));
                        // Disabled toggles are drawn at half opacity as well as being disabled.
                        if (toggle.enabled) {
                            switchCompat.setAlpha(1.0f);
                            return;
                        } else {
                            switchCompat.setAlpha(0.5f);
                            return;
                        }
                    }
                    boolean z = optionViewHolder instanceof CollapsibleViewHolder;
                    // Collapsible unless the owner has a single option mode set; both collapsible
                    // branches below clear this flag in that case.
                    boolean collapsible = true;
                    Object owner = this.owner;
                    if (z) {
                        CollapsibleViewHolder collapsibleViewHolder = (CollapsibleViewHolder) optionViewHolder;
                        CollapsibleLayout collapsibleLayout = collapsibleViewHolder.layout;
                        FilterGroup filterGroup = (FilterGroup) pill;
                        Iterable iterable = filterGroup.options;
                        CharSequence charSequence = filterGroup.title;
                        CharSequence charSequence2 = "";
                        collapsibleViewHolder.radioList.setTitle(charSequence);
                        // Each Toggle in the group becomes a RadioItem that keeps its id, label
                        // and checked flag, in the group's order.
                        ArrayList arrayList = new ArrayList(IterableSizes.sizeOrDefault(iterable, 10));
                        Iterator it = iterable.iterator();
                        while (it.hasNext()) {
                            Toggle toggle2 = (Toggle) it.next();
                            arrayList.add(new RadioItem(toggle2.id, toggle2.label, toggle2.checked));
                        }
                        collapsibleViewHolder.radioList.setItems(arrayList);
                        collapsibleLayout.setTitleText(charSequence);
                        // The subtitle is the label of the first checked option, and it stays
                        // empty when nothing is checked or that label is null. For options A
                        // (unchecked), B (checked) and C (checked), the subtitle is B.
                        Object checkedOption = null;
                        Iterator it2 = iterable.iterator();
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            if (((Toggle) next).checked) {
                                checkedOption = next;
                                break;
                            }
                        }
                        Toggle toggle3 = (Toggle) checkedOption;
                        if (toggle3 != null && toggle3.label != null) {
                            charSequence2 = toggle3.label;
                        }
                        collapsibleLayout.setSubtitleText(charSequence2);
                        collapsibleLayout.setBadgeText("");
                        if (((OptionsListView) owner).getSingleOptionMode() != null) {
                            collapsible = false;
                        }
                        collapsibleLayout.setCollapsible(collapsible);
                        return;
                    } else if (optionViewHolder instanceof CheckBoxOptionViewHolder) {
                        CheckBoxOptionItem checkBoxOptionItem = (CheckBoxOptionItem) pill;
                        Iterable iterable2 = checkBoxOptionItem.options;
                        CharSequence charSequence3 = checkBoxOptionItem.title;
                        CheckBoxOptionViewHolder checkBoxOptionViewHolder = (CheckBoxOptionViewHolder) optionViewHolder;
                        CollapsibleLayout collapsibleLayout2 = checkBoxOptionViewHolder.layout;
                        checkBoxOptionViewHolder.checkBoxList.setTitle(charSequence3);
                        // Checkbox groups mirror the radio case, turning each Toggle into a
                        // CheckBoxItem with the same id, label and checked flag.
                        ArrayList arrayList2 = new ArrayList(IterableSizes.sizeOrDefault(iterable2, 10));
                        Iterator it3 = iterable2.iterator();
                        while (it3.hasNext()) {
                            Toggle toggle4 = (Toggle) it3.next();
                            arrayList2.add(new CheckBoxItem(toggle4.id, toggle4.label, toggle4.checked));
                        }
                        checkBoxOptionViewHolder.checkBoxList.setItems(arrayList2);
                        collapsibleLayout2.setTitleText(charSequence3);
                        // Unlike the radio case, every checked option is kept, in order. This list
                        // and the ", " separator feed the subtitle, so several checked options all
                        // appear in it.
                        ArrayList arrayList3 = new ArrayList();
                        Iterator it4 = iterable2.iterator();
                        // The loop only exits through the else branch, which sets the subtitle,
                        // badge and collapsible state and then returns.
                        while (true) {
                            if (it4.hasNext()) {
                                Object next2 = it4.next();
                                if (((Toggle) next2).checked) {
                                    arrayList3.add(next2);
                                }
                            } else {
                                collapsibleLayout2.setSubtitleText(CollectionsKt.V(arrayList3, ", ", null, null, new ErrorCallback(15), 30));
                                collapsibleLayout2.setBadgeText("");
                                if (((OptionsListView) owner).getSingleOptionMode() != null) {
                                    collapsible = false;
                                }
                                collapsibleLayout2.setCollapsible(collapsible);
                                return;
                            }
                        }
                    } else if (optionViewHolder instanceof OptionRowViewHolder) {
                        // Horizontal checkbox items show as a pill row. The title and clear views
                        // are visible only when the owner has no single option mode, and the pill
                        // view receives the options list as it is.
                        CheckBoxOptionItem checkBoxOptionItem2 = (CheckBoxOptionItem) pill;
                        OptionRowViewHolder optionRowViewHolder = (OptionRowViewHolder) optionViewHolder;
                        TextView textView = optionRowViewHolder.titleView;
                        ViewVisibility.setVisible(textView, ((OptionsListView) owner).getSingleOptionMode() == null);
                        ViewVisibility.setVisible(optionRowViewHolder.clearView, !(((OptionsListView) owner).getSingleOptionMode() != null));
                        textView.setText(checkBoxOptionItem2.title);
                        optionRowViewHolder.pillView.setPills(checkBoxOptionItem2.options);
                        return;
                    } else {
                        Assertions.unreachable();
                        return;
                    }
                }
                return;
            }
            case 1: {
                NotificationSwitchViewHolder holder = (NotificationSwitchViewHolder) oVar;
                // Notification rows read the setting at position i from the fragment. They use the
                // same detach, set, reattach order so the restored state does not fire the
                // listener.
                NotificationSetting setting = (NotificationSetting) SettingsNotificationsFragment.getNotificationSettings((SettingsNotificationsFragment) this.owner).get(i);
                holder.switchView.setText(setting.title);
                SwitchCompat switchView = holder.switchView;
                switchView.setOnCheckedChangeListener(null);
                switchView.setChecked(setting.isEnabled());
                switchView.setOnCheckedChangeListener(new SettingCheckedListener(2, setting));
                return;
            }
            default: {
                PrivacySwitchViewHolder holder = (PrivacySwitchViewHolder) oVar;
                // The list element is read but not used, so every row looks the same; an
                // out-of-range position still throws from get.
                List list = ((SettingsPrivacyFragment) this.owner).availableTypes;
                // Every privacy type is shown as the Facebook tracking switch.
                list.get(i);
                SwitchCompat switchView = holder.switchView;
                switchView.setText(R.string.privacy_allow_facebook_tracking);
                switchView.setOnCheckedChangeListener(null);
                // The checked state comes from a stored boolean preference that defaults to true,
                // so the switch shows as on when no value has been stored.
                switchView.setChecked(PreferenceStore.open("solvirel_preferences")
                        .getBoolean("privacy_type_enabled_allow_facebook_tracking", true));
                switchView.setOnCheckedChangeListener(new PrivacyCheckedListener());
                return;
            }
        }
    }

    /**
     * Creates the holder for a view type. Mode 0 builds one kind of holder per type from
     * getItemViewType, while both switch modes inflate the settings switch row layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0: {
                Object obj2 = this.owner;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                View inflate = LayoutInflater.from(((OptionsListView) obj2).getContext()).inflate(R.layout.options_list_pills, null, false);
                                // missingId follows the child being looked up, so if clear,
                                // pillView or title is absent, the failure names the first one
                                // missing. With pillView absent, the message ends with that view's
                                // resource name.
                                int missingId = R.id.clear;
                                View textView = (component.TextView) ViewFinder.findChildById(R.id.clear, inflate);
                                if (textView != null) {
                                    missingId = R.id.pillView;
                                    PillScrollView pillScrollView = (PillScrollView) ViewFinder.findChildById(R.id.pillView, inflate);
                                    if (pillScrollView != null) {
                                        missingId = R.id.title;
                                        component.TextView textView2 = (component.TextView) ViewFinder.findChildById(R.id.title, inflate);
                                        if (textView2 != null) {
                                            // The inflated root and its three children are bundled
                                            // into one binding, which both the clear listener and
                                            // the holder receive.
                                            ComponentContext binding = new ComponentContext((ConstraintLayout) inflate, textView, pillScrollView, textView2, 18);
                                            textView.setOnClickListener(new ClickActionListener(26, binding, this));
                                            OptionRowViewHolder optionRowViewHolder = new OptionRowViewHolder(binding);
                                            optionRowViewHolder.pillView.setOnChangeListener(new DispatchAdapter(18, this, optionRowViewHolder));
                                            return optionRowViewHolder;
                                        }
                                    }
                                }
                                // Reached only when a required child is absent; if Errors.fail
                                // returns, the method falls through to return null.
                                Errors.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
                            } else {
                                MultiModeHandler.throwIllegalArgument("Illegal view type");
                                return null;
                            }
                        } else {
                            // Type 2 is a full-width, wrap-height collapsible layout with a
                            // CheckBoxList added to its content view; -1 and -2 are MATCH_PARENT
                            // and WRAP_CONTENT.
                            CollapsibleLayout collapsibleLayout = new CollapsibleLayout(Objects.requireNonNull(viewGroup.getContext()));
                            collapsibleLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            ViewGroup contentView = collapsibleLayout.getContentView();
                            CheckBoxList checkBoxList = new CheckBoxList(Objects.requireNonNull(viewGroup.getContext()));
                            checkBoxList.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                            contentView.addView(checkBoxList);
                            CheckBoxOptionViewHolder checkBoxOptionViewHolder = new CheckBoxOptionViewHolder(collapsibleLayout);
                            checkBoxOptionViewHolder.checkBoxList.setOnChangeListener(new DispatchAdapter(17, this, checkBoxOptionViewHolder));
                            return checkBoxOptionViewHolder;
                        }
                    } else {
                        // Type 1 builds the same frame with a RadioButtonList for single choice.
                        CollapsibleLayout collapsibleLayout2 = new CollapsibleLayout(Objects.requireNonNull(viewGroup.getContext()));
                        collapsibleLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        ViewGroup contentView2 = collapsibleLayout2.getContentView();
                        RadioButtonList radioButtonList = new RadioButtonList(Objects.requireNonNull(viewGroup.getContext()));
                        radioButtonList.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        contentView2.addView(radioButtonList);
                        CollapsibleViewHolder collapsibleViewHolder = new CollapsibleViewHolder(collapsibleLayout2);
                        collapsibleViewHolder.radioList.setOnChangeListener(new DispatchAdapter(16, this, collapsibleViewHolder));
                        return collapsibleViewHolder;
                    }
                } else {
                    // Type 0 is a bare SwitchCompat styled through a themed context. Only its
                    // right padding is replaced, using the switch_hack_width dimension.
                    SwitchCompat switchCompat = new SwitchCompat(new ThemedContext(viewGroup.getContext(), R.style.Switch_Checked));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    switchCompat.setPadding(switchCompat.getPaddingLeft(), switchCompat.getPaddingTop(), switchCompat.getResources().getDimensionPixelSize(R.dimen.switch_hack_width), switchCompat.getPaddingBottom());
                    switchCompat.setLayoutParams(layoutParams);
                    return new SwitchOptionViewHolder(switchCompat);
                }
                return null;
            }
            case 1: {
                View view = LayoutInflation.inflate(viewGroup, R.layout.settings_switch_item, viewGroup, false);
                return new NotificationSwitchViewHolder(view);
            }
            default: {
                // Passing false keeps the inflated row detached, since RecyclerView attaches
                // holder views itself.
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.settings_switch_item, viewGroup, false);
                return new PrivacySwitchViewHolder(Objects.requireNonNull(view));
            }
        }
    }

    /**
     * Fragment constructor for the switch lists. Mode 1 needs a SettingsNotificationsFragment and
     * any other mode needs a SettingsPrivacyFragment; mode 0 belongs to the options-list
     * constructor.
     */
    public SettingsItemAdapter(SolvirelFragmentImpl solvirelFragment, int mode) {
        super();
        this.mode = mode;
        this.owner = solvirelFragment;
    }
}
