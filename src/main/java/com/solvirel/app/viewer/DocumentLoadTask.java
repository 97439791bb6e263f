package com.solvirel.app.viewer;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiEndpoints;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.Endpoints;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.ReadingProgress;
import com.solvirel.app.reader0.docs.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.DocumentStore;
import unnamed.DocumentWrapper;
import unnamed.LogHelper;

/**
 * The reader's first load, run off the main thread once the loading page shows: the document's
 * info (unless already known), then its book file, unpacked into the cache (a PDF, by the
 * document's reader type, is kept whole for PDFViewFragment). Back on the main thread the document
 * fragment ("DOC_VIEW") takes the loading page's place; when the book cannot
 * be had, the reader says so and closes.
 */
public final class DocumentLoadTask implements Runnable {
    private static final String TAG = "DocumentLoadTask";

    public final DocumentViewActivity activity;
    /** Whether the document is read as a PDF (the server's reader type) rather than as an EPUB. */
    private boolean pdf;
    /** The page (from 0) the reader starts at: the one it was handed, else the server's reading progress's (-1: none). */
    private int startPage;

    public DocumentLoadTask(DocumentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int docId = activity.documentId;
        boolean loaded = false;
        try {
            DocumentWrapper document = DocumentStore.getInstance().getDocument(docId);
            if (document == null) {
                ApiResponse info = ApiClient.INSTANCE.get(Endpoints.DocumentInfoFull.create(docId)).execute();
                if (info.isSuccessful() && info.response instanceof Document) {
                    document = DocumentStore.getInstance().putDocument((Document) info.response);
                }
            }
            startPage = activity.getIntent().getIntExtra("jump_to_page_zerobased", -1);
            if (startPage == -1) {
                // Handed no page, the reader starts where the server's reading progress is (its pages count from 1).
                ApiResponse progress = ApiClient.INSTANCE.get(ApiEndpoints.ReadingProgress.forDocument(docId)).execute();
                if (progress.isSuccessful() && progress.response instanceof ReadingProgress) {
                    startPage = ((ReadingProgress) progress.response).getPage() - 1;
                }
            }
            String type = document != null ? document.getStringAttribute("document_type") : null;
            pdf = document != null && "pdf".equals(document.getStringAttribute("reader_type"));
            ApiResponse file = ApiClient.INSTANCE.get(Endpoints.DocumentDownload.create(docId,
                    type != null ? type : Document.TYPE_BOOK)).execute();
            if (file.isSuccessful() && file.response instanceof byte[] && pdf) {
                File pdfFile = pdfFile(activity, docId);
                pdfFile.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(pdfFile)) {
                    stream.write((byte[]) file.response);
                }
                loaded = true;
            } else if (file.isSuccessful() && file.response instanceof byte[]) {
                File dir = bookDir(activity, docId);
                unpack((byte[]) file.response, dir);
                loaded = !spine(dir).isEmpty();
            } else {
                LogHelper.warn(TAG, "Download of document " + docId + " failed: " + file.error());
            }
        } catch (IOException | XmlPullParserException e) {
            LogHelper.warn(TAG, "Document " + docId + " could not be unpacked: " + e);
        }
        final boolean ready = loaded;
        activity.runOnUiThread(() -> showDocument(ready));
    }

    private void showDocument(boolean ready) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!ready) {
            Toast.makeText(activity, R.string.error_unknown_cause, Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        DocumentWrapper document = DocumentStore.getInstance().getDocument(activity.documentId);
        if (activity.title == null && document != null) {
            activity.title = document.getStringAttribute("title");
            activity.getSupportActionBar().setTitle(activity.title);
        }
        DocumentViewFragment fragment = pdf ? PDFViewFragment.newInstance(activity.documentId)
                : DocumentViewFragment.newInstance(activity.documentId);
        // The page the reader was opened at (the book page's "jump_to_page_zerobased"), else the kept one (-1: none).
        fragment.requireArguments().putInt("jump_to_page_zerobased", startPage);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_parent, fragment, "DOC_VIEW");
        Fragment loading = fragmentManager.findFragmentByTag("LoadingFragment");
        if (loading != null) {
            transaction.remove(loading);
        }
        transaction.commitAllowingStateLoss();
        activity.documentFragment = fragment;
    }

    /** Where the unpacked book of docId is kept. */
    public static File bookDir(Context context, int docId) {
        return new File(new File(context.getCacheDir(), "epub"), String.valueOf(docId));
    }

    /** Where the PDF of docId is kept. */
    public static File pdfFile(Context context, int docId) {
        return new File(new File(context.getCacheDir(), "pdf"), docId + ".pdf");
    }

    /** Writes the EPUB's entries under dir, replacing an older copy; entries leaving dir are skipped. */
    public static void unpack(byte[] epub, File dir) throws IOException {
        deleteTree(dir);
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(epub))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream stream = new FileOutputStream(out)) {
                    int read;
                    while ((read = zip.read(buffer)) > 0) {
                        stream.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** The package file that META-INF/container.xml names, or null when there is none. */
    private static File packageFile(File dir) throws IOException, XmlPullParserException {
        File container = new File(dir, "META-INF/container.xml");
        if (!container.isFile()) {
            return null;
        }
        XmlPullParser parser = parser(container);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "rootfile".equals(parser.getName())) {
                String packagePath = parser.getAttributeValue(null, "full-path");
                File packageFile = packagePath == null ? null : new File(dir, packagePath);
                return packageFile != null && packageFile.isFile() ? packageFile : null;
            }
        }
        return null;
    }

    /**
     * The book's pages in reading order: META-INF/container.xml names the package file, whose
     * spine lists manifest items. Empty when the unpacked book has no package.
     */
    public static List<File> spine(File dir) throws IOException, XmlPullParserException {
        List<File> pages = new ArrayList<>();
        File packageFile = packageFile(dir);
        if (packageFile == null) {
            return pages;
        }
        Map<String, String> manifest = new HashMap<>();
        List<String> order = new ArrayList<>();
        XmlPullParser parser = parser(packageFile);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("item".equals(parser.getName())) {
                manifest.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
            } else if ("itemref".equals(parser.getName())) {
                order.add(parser.getAttributeValue(null, "idref"));
            }
        }
        File base = packageFile.getParentFile();
        for (String id : order) {
            String href = manifest.get(id);
            if (href != null) {
                pages.add(new File(base, href));
            }
        }
        return pages;
    }

    /** One entry of the book's table of contents: its title and the reading-order page it opens. */
    public static final class Chapter {
        public final String title;
        public final int pageIndex;

        public Chapter(String title, int pageIndex) {
            this.title = title;
            this.pageIndex = pageIndex;
        }
    }

    /**
     * The book's own table of contents: the links of the package's navigation document (the
     * manifest item with the "nav" property, EPUB 3), each mapped to its page in the spine. Links to
     * files outside the reading order are left out; empty when the book has no navigation document.
     */
    public static List<Chapter> tableOfContents(File dir) throws IOException, XmlPullParserException {
        List<Chapter> chapters = new ArrayList<>();
        File packageFile = packageFile(dir);
        if (packageFile == null) {
            return chapters;
        }
        String navHref = null;
        XmlPullParser parser = parser(packageFile);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String properties = parser.getAttributeValue(null, "properties");
                if (properties != null && (" " + properties + " ").contains(" nav ")) {
                    navHref = parser.getAttributeValue(null, "href");
                    break;
                }
            }
        }
        if (navHref == null) {
            return chapters;
        }
        File nav = new File(packageFile.getParentFile(), navHref);
        if (!nav.isFile()) {
            return chapters;
        }
        List<File> pages = spine(dir);
        List<String> pagePaths = new ArrayList<>();
        for (File page : pages) {
            pagePaths.add(page.getCanonicalPath());
        }
        parser = parser(nav);
        String href = null;
        StringBuilder text = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && "a".equals(parser.getName())) {
                href = parser.getAttributeValue(null, "href");
                text = new StringBuilder();
            } else if (event == XmlPullParser.TEXT && text != null) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && "a".equals(parser.getName()) && href != null) {
                int hash = href.indexOf('#');
                String file = hash >= 0 ? href.substring(0, hash) : href;
                int index = pagePaths.indexOf(new File(nav.getParentFile(), file).getCanonicalPath());
                if (index >= 0) {
                    chapters.add(new Chapter(text.toString().trim(), index));
                }
                href = null;
                text = null;
            }
        }
        return chapters;
    }

    private static XmlPullParser parser(File file) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(false);
        XmlPullParser parser = factory.newPullParser();
        try (InputStream stream = new FileInputStream(file)) {
            byte[] bytes = readAll(stream);
            parser.setInput(new ByteArrayInputStream(bytes), "UTF-8");
        }
        return parser;
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
