/*
 * Shows a tappable navigation banner whose text, icon and mode follow SdkSession callbacks, and
 * optionally shows or hides it according to Bluetooth in-car connections. Session callbacks set
 * the title, subtitle, count, icon and navigating flag, and updateVisibility swaps between an idle
 * and an active sub-view. A click reports an event, queued in pendingEvents until the session is
 * connected, then calls openWaze, asks the listener to start a session, or prompts installation. A
 * start left pending is replayed from onConnected. When listening is set, a receiver registered on
 * attach and removed on detach tracks car audio and hands-free devices.
 */
package com.sollevel.sdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.app.reader0.docs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar that shows the state of the Waze navigation inside the host
 * application and lets the user start navigation by clicking it.
 *
 * Optionally the bar watches Bluetooth connections and is only shown
 * while an in-car device is connected.
 */
public class WazeNavigationBar extends FrameLayout implements SdkSession.SessionListener {
    /**
     * Indexed directly by NavigationInfo.BarState ordinal, so that enum may have at most 21
     * constants and must keep this order; several states share one drawable, and ordinals 0 and 19
     * map to resource id 0, the same id resetView sets.
     */
    private static final int[] idleIcons = {
            0,
            R.drawable.ic_instruction_1,
            R.drawable.ic_instruction_2,
            R.drawable.ic_instruction_3,
            R.drawable.ic_instruction_4,
            R.drawable.ic_instruction_5,
            R.drawable.ic_instruction_6,
            R.drawable.ic_instruction_6,
            R.drawable.ic_instruction_8,
            R.drawable.ic_instruction_8,
            R.drawable.ic_instruction_10,
            R.drawable.ic_instruction_10,
            R.drawable.ic_instruction_12,
            R.drawable.ic_instruction_12,
            R.drawable.ic_instruction_14,
            R.drawable.ic_instruction_14,
            R.drawable.ic_instruction_16,
            R.drawable.ic_instruction_3,
            R.drawable.ic_instruction_4,
            0,
            R.drawable.ic_instruction_20
    };
    /**
     * Same indexing and length as idleIcons and differs only in the _active variants;
     * onBarStateChanged picks this array while highlighted is set, so both arrays must change
     * together.
     */
    private static final int[] activeIcons = {
            0,
            R.drawable.ic_instruction_1,
            R.drawable.ic_instruction_2,
            R.drawable.ic_instruction_3,
            R.drawable.ic_instruction_4,
            R.drawable.ic_instruction_5,
            R.drawable.ic_instruction_6_active,
            R.drawable.ic_instruction_6_active,
            R.drawable.ic_instruction_8_active,
            R.drawable.ic_instruction_8_active,
            R.drawable.ic_instruction_10_active,
            R.drawable.ic_instruction_10_active,
            R.drawable.ic_instruction_12_active,
            R.drawable.ic_instruction_12_active,
            R.drawable.ic_instruction_14_active,
            R.drawable.ic_instruction_14_active,
            R.drawable.ic_instruction_16,
            R.drawable.ic_instruction_3,
            R.drawable.ic_instruction_4,
            0,
            R.drawable.ic_instruction_20_active
    };
    /**
     * Passed as the defStyleRes fallback to obtainStyledAttributes in initView.
     */
    private static final int defaultStyle = R.style.WazeNavigationBar;
    private View idleView;
    private View activeView;
    private ImageView icon;
    private TextView titleText;
    private TextView subtitleText;
    private TextView countText;
    /**
     * Set by onNavigatingChanged and cleared by onDisconnected; decides which sub-view
     * updateVisibility shows and which event name a click reports.
     */
    private boolean navigating;
    /**
     * Read only when a new bar state arrives, so a change takes effect on the next
     * onBarStateChanged, not at once.
     */
    private boolean highlighted;
    /**
     * Kept across detach, so a bar that is attached again registers its receiver again in
     * onAttachedToWindow.
     */
    private boolean listening;
    /**
     * Non-null exactly while registered; guards against registering twice and tells
     * unregisterBluetoothListener whether there is anything to remove.
     */
    private BroadcastReceiver bluetoothReceiver;
    private Listener listener;
    /**
     * True after the listener was asked to start a session while disconnected; it blocks repeated
     * requests and makes onConnected replay the click, and is cleared by onDisconnected or by a
     * click made while connected.
     */
    private boolean awaitingConnect;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener the bar always hides itself; with one, it hides only when isActive
            // returns false.
            if (listener == null || !listener.isActive())
                setVisibility(View.GONE);
        }
    };
    /**
     * Events reported while disconnected, sent in insertion order and cleared by onConnected.
     */
    private final List<NavigationBarHelper.SdkEvent> pendingEvents = new ArrayList<>();

    /**
     * A listener for events on the Navigation Bar.
     */
    public interface Listener {
        /**
         * Returns {@code true} to keep the bar visible when its close
         * button is clicked, {@code false} to let the bar hide itself.
         */
        boolean isActive();
        /**
         * The user clicked the bar to start navigation while the SDK
         * is not connected.
         */
        void onStartRequested();
    }

    public WazeNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WazeNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr, defaultStyle);
    }

    private void reportEvent(String eventType) {
        // Each event is tagged with the host package name; it is sent at once when connected,
        // otherwise queued for onConnected.
        NavigationBarHelper.SdkEvent sdkEvent = new NavigationBarHelper.SdkEvent(eventType).addParam("PARTNER_NAME", getContext().getPackageName());
        if (isSdkConnected()) {
            SdkSession.instanceRef.get().sendEvent(sdkEvent);
        } else {
            pendingEvents.add(sdkEvent);
        }
    }

    private void tintButtons(int color, View... buttons) {
        for (View button : buttons) {
            // Only a view with id close_button is touched; views without one are skipped, and each
            // one found gets the shared close listener as well as the tint.
            ImageView bg = (ImageView) button.findViewById(R.id.close_button);
            if (bg != null) {
                bg.setOnClickListener(clickListener);
                bg.setColorFilter(color);
            }
        }
    }

    private void registerBluetoothListener() {
        // Without permission the bar is hidden through reportUnavailable and nothing is
        // registered.
        if (!hasBluetoothPermission()) {
            reportUnavailable(1);
            return;
        }
        // Hiding first lets checkConnectedDevices show the bar again from its proxy callback, so a
        // car already connected is found without waiting for a broadcast.
        hide();
        checkConnectedDevices();
        if (bluetoothReceiver != null) {
            // Already registered
            return;
        }
        InstrumentInjector.log_d("WazeNavBar", "Register listener for bluetooth connection/disconnection...");
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // ERROR is the fallback when the extra is missing. Only off or turning off is
                    // acted on; turning Bluetooth on leaves the bar hidden until an ACL connect
                    // broadcast arrives.
                    int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (blueToothState == BluetoothAdapter.STATE_OFF || blueToothState == BluetoothAdapter.STATE_TURNING_OFF) {
                        // Bluetooth was disabled
                        reportUnavailable(2);
                        return;
                    }
                    return;
                }
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                InstrumentInjector.log_d("WazeNavBar", String.format("Bluetooth connection state changed: %s, %s", device.getName(), intent.getAction()));
                switch (intent.getAction()) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        showForDevice(device, isInCarDevice(device));
                        return;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                        hideForDevice(device, isInCarDevice(device));
                        // Re-checks remaining headset connections so that, if another in-car
                        // device is still connected, the bar is shown again after the hide above.
                        checkConnectedDevices();
                        return;
                    default:
                        return;
                }
            }
        };
        // Registered on the view's context, the same one unregisterBluetoothListener uses to
        // remove it.
        getContext().registerReceiver(bluetoothReceiver, intentFilter);
    }

    private void unregisterBluetoothListener() {
        if (bluetoothReceiver != null) {
            InstrumentInjector.log_d("WazeNavBar", "Unregister bluetooth listener...");
            getContext().unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
    }

    private void updateVisibility() {
        if (navigating) {
            idleView.setVisibility(View.GONE);
            activeView.setVisibility(View.VISIBLE);
        } else {
            idleView.setVisibility(View.VISIBLE);
            resetView();
        }
    }

    /**
     * Hides the active view and clears the icon and subtitle; the title and count text are left as
     * they were.
     */
    private void resetView() {
        activeView.setVisibility(View.GONE);
        InstrumentInjector.Resources_setImageResource(icon, 0);
        subtitleText.setText(null);
    }

    // Shows the bar if one of the devices connected over the headset
    // profile is an in-car device.
    private void checkConnectedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter counts as reason 2, which hides the bar.
        if (adapter == null || !adapter.isEnabled()) {
            reportUnavailable(2);
            return;
        }
        // Devices are looked up only when the HEADSET profile reports connected; in any other
        // state visibility stays as it is.
        int state = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        InstrumentInjector.log_d("WazeNavBar", "Bluetooth state: " + state);
        if (state == BluetoothProfile.STATE_CONNECTED) {
            adapter.getProfileProxy(getContext(), new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    // Runs later, once the proxy is bound; showForDevice returns true only for
                    // in-car devices, so the loop stops at the first one, and the proxy is closed
                    // either way.
                    for (BluetoothDevice device : proxy.getConnectedDevices()) {
                        if (showForDevice(device, isInCarDevice(device))) {
                            break;
                        }
                    }
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                }

                @Override
                public void onServiceDisconnected(int profile) {
                }
            }, BluetoothProfile.HEADSET);
        }
    }

    /** Builds the filter that tints the instruction icon with the given
     * color: light colors are multiplied, dark colors are mapped so that
     * white becomes the given color. */
    private ColorFilter createTintFilter(int color) {
        // The masks drop the alpha byte; e.g. the default 0xFFFFFFFF gives r = g = b = 255, luma
        // 255, which is above 127 and takes the multiply branch.
        float r = (color >> 16) & 0xFF;
        float g = (color >> 8) & 0xFF;
        float b = (color) & 0xFF;
        // Weighted brightness on a 0 to 255 scale; above 127 counts as a light color.
        float unadjustedLuma = 0.2126f * r + 0.7152f * g + 0.0722f * b;
        if (unadjustedLuma > 127.0f) {
            return new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        // Each channel maps input x to x * (c / 255 - 1) + 255. For 0xFF202040, r = 32 and luma is
        // about 34.3, so the red scale is about -0.8745: white 255 becomes 32, black becomes 255,
        // and white icon strokes take the dark color.
        ColorMatrix cm = new ColorMatrix(new float[] {
                (r / 255.0f) - 1, 0, 0, 0, 255,
                0, (g / 255.0f) - 1, 0, 0, 255,
                0, 0, (b / 255.0f) - 1, 0, 255,
                0, 0, 0, 1, 0
        });
        return new ColorMatrixColorFilter(cm);
    }

    private boolean hasBluetoothPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }

    private void initView(AttributeSet attrs, int defStyle, int defaultStyle) {
        inflate(getContext(), R.layout.waze_navigation_bar, this);
        // XML attributes override the theme attribute defStyle, which overrides the default style;
        // both colors fall back to opaque white and car listening to false. The TypedArray is
        // recycled right after these reads.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WazeNavigationBar, defStyle, defaultStyle);
        final int foreground = a.getColor(R.styleable.WazeNavigationBar_barForeground, 0xFFFFFFFF);
        final int background = a.getColor(R.styleable.WazeNavigationBar_barBackground, 0xFFFFFFFF);
        listening = a.getBoolean(R.styleable.WazeNavigationBar_listenForCarConnection, false);
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported before onBarClicked, so while disconnected it is queued
                // ahead of the start request.
                reportEvent(navigating ? "AUDIOKIT_BANNER_NAV_CLICKED" : "AUDIOKIT_BANNER_START_CLICKED");
                onBarClicked();
            }
        });

        idleView = findViewById(R.id.idle_view);
        idleView.setBackgroundColor(background);

        activeView = findViewById(R.id.active_view);

        icon = findViewById(R.id.instruction_icon);
        icon.setColorFilter(createTintFilter(foreground));

        countText = findViewById(R.id.count_text);
        countText.setTextColor(foreground);

        titleText = findViewById(R.id.title_text);
        titleText.setTextColor(foreground);

        subtitleText = findViewById(R.id.subtitle_text);
        subtitleText.setTextColor(foreground);

        activeView.setBackgroundColor(background);
        // Only the idle view is passed, so only a close_button inside it gets the tint and the
        // close listener.
        tintButtons(foreground, idleView);

        ((TextView) findViewById(R.id.label_text)).setTextColor(foreground);
        ((TextView) findViewById(R.id.app_label_text)).setTextColor(foreground);
        ((TextView) findViewById(R.id.app_label_text)).setText(getResources().getString(R.string.partner_label, getContext().getApplicationInfo().loadLabel(getContext().getPackageManager())));

        // Registers with the static session so its callbacks drive this bar; updateVisibility then
        // sets the idle state, since navigating starts false.
        SdkSession.registerListener(this);
        updateVisibility();
    }

    private boolean isSdkConnected() {
        // Any of the three may be missing: the reference, the session it holds, or the connection.
        return SdkSession.instanceRef != null && SdkSession.instanceRef.get() != null && SdkSession.instanceRef.get().isConnected();
    }

    private void onBarClicked() {
        // First click while disconnected with the app installed: listener.onStartRequested runs
        // and awaitingConnect becomes true; further clicks do nothing until onConnected calls this
        // again, which now takes this branch and calls openWaze.
        if (isSdkConnected()) {
            awaitingConnect = false;
            SdkSession.instanceRef.get().openWaze();
        } else if (!awaitingConnect) {
            if (NavigationBarHelper.getInstalledWaze(getContext()) != null) {
                if (listener != null) {
                    listener.onStartRequested();
                }
                awaitingConnect = true;
            } else {
                // With no installed app found, the install prompt is shown and awaitingConnect
                // stays false, so the next click checks again.
                NavigationBarHelper.promptInstallWaze(getContext());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Registration happens before the superclass attach; detaching always unregisters but
        // leaves listening set.
        if (listening) {
            registerBluetoothListener();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterBluetoothListener();
    }

    @Override
    public final void onDisconnected(int reason) {
        // Clears both flags so a later connection neither shows the active view nor replays an old
        // click.
        navigating = false;
        awaitingConnect = false;
        updateVisibility();
    }

    @Override
    public final void onConnected() {
        updateVisibility();
        // Queued events are sent before a pending start is replayed through onBarClicked.
        for (NavigationBarHelper.SdkEvent sdkEvent : pendingEvents) {
            SdkSession.instanceRef.get().sendEvent(sdkEvent);
        }
        pendingEvents.clear();
        if (awaitingConnect) {
            onBarClicked();
        }
    }

    /**
     * Set the navigation bar listener.
     * @param listener The new listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubtitleChanged(String text, int id) {
        subtitleText.setText(text);
    }

    @Override
    public void onBarStateChanged(NavigationInfo.BarState barState) {
        // The ordinal indexes the arrays directly; e.g. ordinal 6 gives ic_instruction_6, or its
        // _active variant while highlighted. Any shown count is cleared, so a count must arrive
        // after the state change.
        int resId = highlighted ? activeIcons[barState.ordinal()] : idleIcons[barState.ordinal()];
        InstrumentInjector.Resources_setImageResource(icon, resId);
        countText.setText(null);
    }

    @Override
    public void onTitleChanged(String text) {
        titleText.setText(text);
    }

    @Override
    public void onCountChanged(int text) {
        // Only positive counts are shown; e.g. 3 shows "3", while 0 or a negative value clears the
        // text.
        if (text > 0) {
            countText.setText(Integer.toString(text));
        } else {
            countText.setText(null);
        }
    }

    @Override
    public void onNavigatingChanged(boolean isActive) {
        navigating = isActive;
        updateVisibility();
    }

    @Override
    public void onHighlightChanged(boolean isActive) {
        // The icon is not redrawn here; the new flag is used by the next onBarStateChanged.
        highlighted = isActive;
    }

    /**
     * Set the "listen to car connect" option. When listening to car
     * connections, the navigation bar is only visible while an in-car
     * Bluetooth device is connected.
     *
     * Please note, that this option needs the
     * android.permission.BLUETOOTH permission.
     *
     * @param listen    The new listening state
     */
    public void setDetectCarConnection(boolean listen) {
        // Acts only on a real change, so repeating the same value never registers twice or
        // unregisters an absent receiver; enabling registers at once, whether or not the view is
        // attached.
        if (listening && !listen) {
            listening = false;
            unregisterBluetoothListener();
        } else if (!listening && listen) {
            listening = true;
            registerBluetoothListener();
        }
    }

    /**
     * Determine if the provided bluetooth device is an in-car device
     * (car audio or hands-free).
     *
     * @param device    A BluetoothDevice object, that was reported on
     *                  from the system.
     *
     * @return True if the device was recognized as a car connection.
     */
    protected boolean isInCarDevice(BluetoothDevice device) {
        try {
            // Any exception while reading the class, such as a null BluetoothClass, makes the
            // device count as not in-car.
            int deviceClass = device.getBluetoothClass().getDeviceClass();
            return deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hides the bar because devices cannot be detected
     * (1: no permission, 2: no bluetooth support).
     */
    protected void reportUnavailable(int reason) {
        // Codes other than 1 or 2 are not logged but still hide the bar.
        if (reason == 1) {
            InstrumentInjector.log_d("WazeNavBar", "Cannot detect bluetooth device, no permission...");
        } else if (reason == 2) {
            InstrumentInjector.log_d("WazeNavBar", "Cannot detect bluetooth device, no bluetooth support...");
        }
        setVisibility(View.GONE);
    }

    /**
     * Hide the Navigation Bar.
     */
    protected void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Show the Navigation Bar for a certain `device`. The second
     * parameter tells whether the device was recognized as an in-car
     * device.
     */
    protected boolean showForDevice(BluetoothDevice device, boolean inCar) {
        // The return value lets checkConnectedDevices stop at the first in-car device; other
        // devices leave visibility unchanged.
        if (inCar) {
            InstrumentInjector.log_d("WazeNavBar", "Found connected in-car device: " + device.getName());
            setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Hide the Navigation Bar for the provided `device`.
     */
    protected void hideForDevice(BluetoothDevice device, boolean inCar) {
        // Disconnects of non-car devices leave the bar as it is, so dropping an ordinary headset
        // does not hide it.
        if (inCar) {
            setVisibility(View.GONE);
        }
    }
}
