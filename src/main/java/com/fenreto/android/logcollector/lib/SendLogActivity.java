/*
 * Collects device logs into a cache file and prepares an email-style send intent whose body
 * carries technical device details. startSendLog launches the activity with a custom action and
 * extras. onCreate reads those extras into fields and builds sendIntent either as a mailto URI or
 * as plain extras. It then either asks the user first or calls collectLog at once. collectLog
 * writes the device details to a temp file and hands it, with extra arguments and success and
 * failure handlers, to a background LogcatCollectTask while a cancelable progress dialog shows.
 * onPause cancels a running task and closes any dialogs.
 */
package com.fenreto.android.logcollector.lib;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.reader0.docs.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CancelListener;
import unnamed.DeviceUtils;
import unnamed.DialogClickListener;
import unnamed.FileUtils;
import unnamed.HttpErrorNavigationGraph;
import unnamed.Joiner;
import unnamed.LogFailureHandler;
import unnamed.LogHelper;
import unnamed.LogSuccessHandler;
import unnamed.LogcatCollectTask;
import unnamed.NavigationGraph;
import unnamed.NavigationGraphHolder;
import unnamed.SolvirelAlertDialogBuilder;
import unnamed.StringUtils;
import unnamed.SupportContact;
import unnamed.UserManager;

public class SendLogActivity extends FragmentActivity implements NavigationGraphHolder {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Shown by collectLog while the task runs and cleared by dismissProgressDialog, which onPause
     * also calls.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the value returned by execute so that onPause can cancel the task.
     */
    public LogcatCollectTask logTask;
    /**
     * Read from the SHOW_UI extra; when it is false, including when the extra is absent, onCreate
     * starts collection without asking.
     */
    public boolean showUi;
    public AlertDialog alertDialog;
    /**
     * Optional collection settings from the launch extras, turned into task arguments by
     * collectLog; a null field adds nothing.
     */
    public String[] filterSpecs;
    public String buffer;
    public String format;
    /**
     * Written at the top of the output file and included in the report body; taken from the
     * ADDITIONAL_INFO extra or, when that is absent, built from device and build details in
     * onCreate.
     */
    public String additionalInfo;
    /**
     * Prepared in onCreate with the read-grant flag and the message/rfc822 type; stays null when
     * the activity was not launched with the SEND_LOG action.
     */
    public Intent sendIntent;
    public HttpErrorNavigationGraph navigationGraph;

    /**
     * Sets the SEND_LOG action, a plain send action, the threadtime format and a support
     * recipient, subject and body. No SHOW_UI extra is set, so onCreate goes straight to
     * collectLog.
     */
    public static void startSendLog(FragmentActivity act) {
        Intent intent = new Intent(act, SendLogActivity.class);
        intent.setAction("com.fenreto.logcollector.intent.action.SEND_LOG");
        intent.putExtra("com.fenreto.logcollector.intent.extra.SEND_INTENT_ACTION", Intent.ACTION_SEND);
        intent.putExtra("com.fenreto.logcollector.intent.extra.FORMAT", "threadtime");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ SupportContact.SUPPORT_EMAIL });
        intent.putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.rating_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT, act.getString(R.string.rating_email_body));

        act.startActivity(intent);
    }

    @Override
    public final NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    /**
     * Builds the argument list in a fixed order: format, then buffer, then filter specs. For
     * format "threadtime", no buffer and no filters the list is ["-v", "threadtime"].
     */
    public final void collectLog() {

        ArrayList<String> args = new ArrayList<>();

        if (format != null) {
            args.add("-v");
            args.add(format);

        }

        if (buffer != null) {
            args.add("-b");
            args.add(buffer);
        }

        if (filterSpecs != null) {
            for (String spec : filterSpecs) {
                args.add(spec);
            }
        }

        File outputFile = null;

        // The output file goes into getCacheDir, the directory that LogContentProvider resolves
        // names against, under a generated unique name ending in .txt.
        File cacheDir = getCacheDir();
        try {
            String prefix = "solvirel-info";
            outputFile = File.createTempFile(prefix, ".txt", cacheDir);

            // The device details come first, followed by three newlines as a separator.
            FileUtils.writeText(outputFile, additionalInfo + "\n\n\n");

        } catch (IOException e) {
            // On failure no task or progress dialog is created; the error dialog is shown and
            // collection stops.
            showErrorDialog("cannot create log output file");
            return;
        }

        LogSuccessHandler onSuccess = new LogSuccessHandler(this, outputFile);
        LogFailureHandler onFailure = new LogFailureHandler(this);
        String text = getString(R.string.acquiring_log_progress_dialog_message);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(true);
        // Cancelling the dialog, for example with the back key, goes to CancelListener with this
        // activity.
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.show();
        LogcatCollectTask task = new LogcatCollectTask();
        task.outputFile = outputFile;
        task.onSuccess = onSuccess;
        task.onFailure = onFailure;

        task.extraArgs = args;

        // execute is called with no parameters, so the output file, handlers and arguments must be
        // assigned to the task fields before this call.
        logTask = (LogcatCollectTask) task.execute(new Void[0]);
    }

    /**
     * Closes the progress dialog only if it is visible and then drops the reference; does nothing
     * when no dialog was created.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Shows an alert titled with the app name and a single OK button whose clicks go to
     * DialogClickListener with this activity.
     */
    public final void showErrorDialog(String msg) {
        SolvirelAlertDialogBuilder builder = new SolvirelAlertDialogBuilder(this).setTitle(getString(R.string.app_name));
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(this)).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationGraph = new HttpErrorNavigationGraph(11);

        // Reset first, so a launch without the SEND_LOG action leaves sendIntent null and the
        // other settings at their defaults.
        sendIntent = null;
        Intent intent = getIntent();
        if (intent != null && "com.fenreto.logcollector.intent.action.SEND_LOG".equals(intent.getAction())) {
            String sendIntentAction = intent.getStringExtra("com.fenreto.logcollector.intent.extra.SEND_INTENT_ACTION");
            // Without the action extra there is nothing to build, so the activity closes and
            // returns before any dialog or collection starts.
            if (sendIntentAction == null) {
                LogHelper.fatal("AndroidLogCollector", "Quiting, EXTRA_SEND_INTENT_ACTION is not supplied");
                finish();
                return;
            }
            sendIntent = new Intent(sendIntentAction);
            // Lets the app that handles the send intent read the content URIs attached to it.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType("message/rfc822");

            String defaultAdditionalInfo = null;
            additionalInfo = intent.getStringExtra("com.fenreto.logcollector.intent.extra.ADDITIONAL_INFO");
            // The default report is built only when the launcher gave no ADDITIONAL_INFO; a
            // supplied string is used as it is.
            if (additionalInfo == null) {
                Locale locale = Locale.US;

                String appName = getResources().getString(R.string.app_name);
                int appVersion = R.string.GooglePlayAppVersion;
                // Store ordinal 0 keeps the GooglePlayAppVersion template and 1 switches to
                // NonStoreAppVersion; any other value is logged and keeps the GooglePlayAppVersion
                // template.
                switch (BuildConfig.getStore().ordinal()) {
                    case 0: break;
                    case 1: appVersion = R.string.NonStoreAppVersion; break;
                    default: LogHelper.fatal("Unknown app version!");
                }
                String appVersionName = getString(appVersion, DeviceUtils.getVersionName(this));

                String deviceName = DeviceUtils.getDeviceName();

                String androidVersion = android.os.Build.VERSION.RELEASE;

                // Stays as the text when /proc/version cannot be read or does not parse.
                String kernelVersion = "Unavailable";
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader("/proc/version"), 256);
                    String procVersion;
                    try {
                        procVersion = bufferedReader.readLine();
                    } finally {
                        // Closed in finally so the reader is released even if readLine throws; the
                        // IOException still reaches the outer catch.
                        bufferedReader.close();
                    }

                    // Extract release, builder, toolchain and build info from /proc/version
                    Pattern kernelVersionPattern = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\([^)]+\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");

                    // Group 1 is the third whitespace-separated token. Group 2 is the name at the
                    // start of the first parentheses, with an optional @host cut at the first dot.
                    // Group 3 is the token after the second parenthesized block, and group 4 is
                    // the rest after an optional PREEMPT word.
                    Matcher kernelVersionMatcher = kernelVersionPattern.matcher(procVersion);

                    if (!kernelVersionMatcher.matches()) {
                        LogHelper.fatal("AdditionalInfoLog", "Regex did not match on /proc/version: " + procVersion);
                    } else if (kernelVersionMatcher.groupCount() < 4) {
                        LogHelper.fatal("AdditionalInfoLog", "Regex match on /proc/version only returned " + kernelVersionMatcher.groupCount() + " groups");
                    } else {
                        // The result spans three lines: group 1, then groups 2 and 3 joined by a
                        // space, then group 4.
                        kernelVersion = kernelVersionMatcher.group(1) + "\n" +
                                        kernelVersionMatcher.group(2) + " " + kernelVersionMatcher.group(3) + "\n" +
                                        kernelVersionMatcher.group(4);
                    }

                } catch (IOException e) {
                    LogHelper.fatal(e, "AdditionalInfoLog", "IO Exception when getting kernel version for Device Info screen");
                }

                int userId = UserManager.instance.getUserId();
                String appStoreLabel = BuildConfig.getProduct();
                String buildId = BuildConfig.getHeadRevisionAndDirtyIndicator();
                String buildDate = BuildConfig.getHumanReadableBuildDate();

                // Positional indexes let the app name repeat on several lines and let the user ID
                // (%7$d, an int) come first although it is the seventh argument. Locale.US keeps
                // number formatting independent of device settings.
                defaultAdditionalInfo = String.format(locale,
                                        "%1$s User ID: %7$d\n" +
                                        "%1$s app version: %2$s\n" +
                                        "Device model: %3$s\n" +
                                        "Firmware version: %4$s\n" +
                                        "Kernel version: %5$s\n" +
                                        "Firmware build number: %6$s\n" +
                                        "%1$s build product: %8$s\n" +
                                        "%1$s build ID: %9$s\n" +
                                        "%1$s build date: %10$s",
                        appName, appVersionName, deviceName, androidVersion, kernelVersion, android.os.Build.DISPLAY, userId, appStoreLabel, buildId, buildDate);
                additionalInfo = defaultAdditionalInfo;
            }

            String[] emailAddresses = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
            String[] cc = intent.getStringArrayExtra(Intent.EXTRA_CC);
            String[] bcc = intent.getStringArrayExtra(Intent.EXTRA_BCC);
            String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
            String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);

            // The body starts from the caller's EXTRA_TEXT, or an empty string when that is
            // absent. The technical-info header follows, then additionalInfo on the next line.
            StringBuilder textBuilder = StringUtils.withSeparator(extraText != null ? extraText : "", "\n\n");
            textBuilder.append(getString(R.string.feedback_technical_info_header));
            textBuilder.append("\n").append(additionalInfo);
            String bodyText = textBuilder.toString();

            // SENDTO and VIEW carry recipients and content in a mailto URI, whereas other actions
            // such as SEND carry them as intent extras in the else branch.
            if (Intent.ACTION_SENDTO.equals(sendIntentAction) || Intent.ACTION_VIEW.equals(sendIntentAction)) {
                // appendAnd records whether a query part has started, which picks '&' over '?' for
                // the next field. For recipients {a@x, b@y}, subject "Hi there" and no cc or bcc,
                // the URI is mailto:a@x,b@y?subject=Hi%20there&body=...
                boolean appendAnd = false;
                StringBuilder mailUri = new StringBuilder("mailto:");

                if (emailAddresses != null) {
                    String emails = Joiner.join(",", emailAddresses);
                    mailUri.append(emails);
                    appendAnd = false;
                } else {
                    // With no recipients the query starts with an empty to field, so every later
                    // field uses '&'.
                    mailUri.append("?to=");
                    appendAnd = true;
                }

                if (cc != null) {
                    mailUri.append(appendAnd ? "&" : "?");
                    mailUri.append("cc=");
                    mailUri.append(Joiner.join(",", cc));
                    appendAnd = true;
                }

                if (bcc != null) {
                    mailUri.append(appendAnd ? "&" : "?");
                    mailUri.append("bcc=");
                    mailUri.append(Joiner.join(",", bcc));
                    appendAnd = true;
                }

                if (subject != null) {
                    mailUri.append(appendAnd ? "&" : "?");
                    mailUri.append("subject=");
                    // workaround for URLEncoder (space => '+' vs '%20')
                    String encodedSubject;
                    try {
                        encodedSubject = URLEncoder.encode(subject, "UTF-8").replace("+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        LogHelper.fatal("AndroidLogCollector", "Device doesn't support UTF-8!");
                        encodedSubject = "";
                    }
                    mailUri.append(encodedSubject);
                    appendAnd = true;
                }

                // The body is always added, as the last field.
                mailUri.append(appendAnd ? "&" : "?");
                mailUri.append("body=");
                String encodedBody;
                try {
                    encodedBody = URLEncoder.encode(bodyText, "UTF-8").replace("+", "%20");
                } catch (UnsupportedEncodingException e) {
                    LogHelper.fatal("AndroidLogCollector", "Device doesn't support UTF-8!");
                    encodedBody = "";
                }
                mailUri.append(encodedBody);

                sendIntent.setData(Uri.parse(mailUri.toString()));

            } else {
                // Recipient arrays and the subject are copied only when present, while EXTRA_TEXT
                // always receives the composed body.
                if (emailAddresses != null) {
                    sendIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
                }
                if (cc != null) {
                    sendIntent.putExtra(Intent.EXTRA_CC, cc);
                }
                if (bcc != null) {
                    sendIntent.putExtra(Intent.EXTRA_BCC, bcc);
                }
                if (subject != null) {
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                sendIntent.putExtra(Intent.EXTRA_TEXT, bodyText);
            }

            // These are read after sendIntent is built and are used only later, by the showUi
            // check and by collectLog.
            showUi = intent.getBooleanExtra("com.fenreto.logcollector.intent.extra.SHOW_UI", false);
            filterSpecs = intent.getStringArrayExtra("com.fenreto.logcollector.intent.extra.FILTER_SPECS");
            format = intent.getStringExtra("com.fenreto.logcollector.intent.extra.FORMAT");

            buffer = intent.getStringExtra("com.fenreto.logcollector.intent.extra.BUFFER");
        }

        // With showUi, OK starts collection and Cancel closes the activity; otherwise collection
        // starts immediately.
        if (showUi) {
            SolvirelAlertDialogBuilder builder = new SolvirelAlertDialogBuilder(this).setTitle(getString(R.string.app_name));
            String mainDialogText = getString(R.string.log_collector_main_dialog_text);
            builder.setMessage(mainDialogText);
            alertDialog =
                    builder
                            .setPositiveButton(android.R.string.ok, new OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    collectLog();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            // Shown at once (show() creates it); onPause dismisses it while showing.
                            .show();

        } else {
            collectLog();
        }
    }

    @Override
    public final void onPause() {
        // Only a task still RUNNING is cancelled with interruption and forgotten; a pending or
        // finished task keeps its reference.
        if (logTask != null) {
            if (logTask.getStatus() == AsyncTask.Status.RUNNING) {
                logTask.cancel(true);
                logTask = null;
            }
        }
        dismissProgressDialog();

        // The confirmation dialog is closed here as well, so pausing before OK is tapped leaves no
        // dialog open.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        }

        super.onPause();
    }
}
