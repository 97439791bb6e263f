/*
 * Shows one dictionary entry in a WebView. onViewCreated reads either a lookup term or a
 * cross-reference id from the arguments and, if the dictionary file exists, queues a
 * DictionaryLookupTask on BackgroundTasks. showDefinition loads finished HTML into the WebView, or
 * shows a toast and goes back when there is none. transformXml turns entry XML into HTML with a
 * bundled XSLT. The DictionaryManager instance is taken in onCreate and closed in onDestroy, and
 * DictionaryWebViewClient hides the spinner when a page finishes.
 */
package com.solvirel.app.viewer.dictionary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fullstory.FS;
import com.solvirel.app.reader0.docs.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import unnamed.BackgroundTasks;
import unnamed.DictionaryManager;
import unnamed.DictionaryLookupTask;
import unnamed.LogHelper;
import unnamed.ToastMaker;

/**
 * Displays dictionary results.
 */
@Deprecated
public class DictionaryFragmentOld extends Fragment {
    public static final String EXTRA_LOOKUP = "EXTRA_LOOKUP";
    public static final String EXTRA_XREF_ID = "EXTRA_XREF_ID";
    public WebView definitionView;
    public ViewGroup loadingSpinner;

    public DictionaryManager dictionaryDatabase;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dictionaryDatabase = DictionaryManager.getInstance(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dictionary_definitions, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closing is queued on BackgroundTasks rather than run on the main thread.
        BackgroundTasks.execute(dictionaryDatabase::close);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.definitionView = (WebView) view.findViewById(R.id.dictionaryFullDefinitions);

        FS.setWebViewClient(definitionView, new DictionaryWebViewClient(this));

        loadingSpinner = (ViewGroup) view.findViewById(R.id.spinner);

        // A lookup term takes precedence when both arguments are set, and only that path makes the
        // spinner visible here.
        String lookupText = getArguments().getString(EXTRA_LOOKUP);
        String xrefId = getArguments().getString(EXTRA_XREF_ID);
        if (lookupText != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
            if (DictionaryManager.getDictionaryFile(getActivity()).exists()) {
                BackgroundTasks.execute(new DictionaryLookupTask(this, lookupText, false));
            } else {
                LogHelper.fatal("Cannot launch dictionary without database present");
            }
        } else if (xrefId != null) {
            if (DictionaryManager.getDictionaryFile(getActivity()).exists()) {
                BackgroundTasks.execute(new DictionaryLookupTask(this, xrefId, true));
            } else {
                LogHelper.fatal("Cannot launch dictionary without database present");
            }
        } else {
            LogHelper.fatal("Dictionary Fragment started with neither lookup term or xref id");
        }
    }

    /**
     * Returns at once when the fragment has no activity, since the null branch needs it for the
     * toast and the back press.
     */
    public static void showDefinition(DictionaryFragmentOld fragment, String definition) {
        // Do nothing if fragment is not attached to an activity
        if (fragment.getActivity() == null) {
            return;
        }

        if (definition != null) {
            WebView definitionView = fragment.definitionView;
            FS.trackWebView(definitionView);
            // The asset base URL lets relative links and resources in the HTML resolve from the
            // app's dictionary asset folder; no history URL is recorded.
            definitionView.loadDataWithBaseURL("file:///android_asset/dictionary/",
                    definition, "text/html", "UTF-8", null);
        } else {
            ToastMaker.showToast(R.string.dictionary_no_definition, Toast.LENGTH_SHORT);
            // The back press pops the top xref fragment if one is on the back stack, otherwise it
            // closes the activity.
            fragment.getActivity().onBackPressed();
        }
    }

    /**
     * Returns null when there is no source, when the fragment is detached (the XSLT comes from its
     * resources), or when the transform fails. A new factory and transformer are built on every
     * call.
     */
    public final String transformXml(String source) {
        if (source == null || getActivity() == null) {
            return null;
        }

        // The string becomes bytes with the platform default charset before the parser reads it.
        Source xmlSource = new StreamSource(new ByteArrayInputStream(source.getBytes()));
        InputStream xsltStream = getResources().openRawResource(R.raw.dictionary_transform);
        Source xsltSource = new StreamSource(xsltStream);
        try {
            TransformerFactory factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer(xsltSource);
            StringWriter sw = new StringWriter();
            Result result = new StreamResult(sw);
            transformer.transform(xmlSource, result);
            return sw.toString();
        } catch (TransformerException e) {
            // The whole source is logged with the exception so the failing entry can be found.
            LogHelper.fatal("Error transforming xml from source:\n" + source, e);
            return null;
        } finally {
            // Runs in finally so the raw resource stream is released whether or not the transform
            // succeeded.
            try {
                xsltStream.close();
            } catch (IOException ignored) {
                // Nothing more to release.
            }
        }
    }
}
