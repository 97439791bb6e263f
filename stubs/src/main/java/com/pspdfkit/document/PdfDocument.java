// Stand-in for the PSPDFKit/Nutrient PDF SDK, not served here: a document is opened from its file
// and gives its page count and page sizes, read from the file itself (no rendering engine).
package com.pspdfkit.document;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SizeF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF (or an image, as a one-page document) opened from a uri. Page sizes are in PDF points
 * (image pixels for an image). The platform's PdfRenderer reads the PDF where it works; elsewhere
 * (no native renderer) the file's page tree is walked: /Root, /Pages, /Kids down to each /Page
 * and its (possibly inherited) /MediaBox. Page trees kept in compressed object streams are not read.
 */
public class PdfDocument {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern PAGES = Pattern.compile("/Pages\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    private final Uri uri;
    private final List<SizeF> pageSizes;

    private PdfDocument(Uri uri, List<SizeF> pageSizes) {
        this.uri = uri;
        this.pageSizes = pageSizes;
    }

    /** Opens the document at uri; IOException when it is neither a readable PDF nor an image. */
    public static PdfDocument open(Context context, Uri uri) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            bytes = out.toByteArray();
        }
        List<SizeF> sizes;
        if (new String(bytes, 0, Math.min(bytes.length, 1024), StandardCharsets.ISO_8859_1).contains("%PDF-")) {
            sizes = rendererPageSizes(context, bytes);
            if (sizes == null || sizes.isEmpty()) {
                sizes = pageTreeSizes(new String(bytes, StandardCharsets.ISO_8859_1));
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("Neither a PDF nor an image: " + uri);
            }
            sizes = new ArrayList<>();
            sizes.add(new SizeF(options.outWidth, options.outHeight));
        }
        if (sizes.isEmpty()) {
            throw new IOException("No pages in " + uri);
        }
        return new PdfDocument(uri, sizes);
    }

    /** The page sizes as the platform renderer reads them, or null where it cannot run. */
    private static List<SizeF> rendererPageSizes(Context context, byte[] bytes) {
        File copy = null;
        try {
            copy = File.createTempFile("document", ".pdf", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(copy)) {
                out.write(bytes);
            }
            try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY))) {
                List<SizeF> sizes = new ArrayList<>();
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        sizes.add(new SizeF(page.getWidth(), page.getHeight()));
                    }
                }
                return sizes;
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            return null;
        } finally {
            if (copy != null) {
                copy.delete();
            }
        }
    }

    private static List<SizeF> pageTreeSizes(String pdf) throws IOException {
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(pdf);
        while (object.find()) {
            // A later revision of an object replaces the earlier one.
            objects.put(object.group(1), object.group(2));
        }
        Matcher root = ROOT.matcher(pdf);
        String catalog = null;
        while (root.find()) {
            catalog = objects.get(root.group(1));
        }
        Matcher pages = catalog == null ? null : PAGES.matcher(catalog);
        if (pages == null || !pages.find()) {
            throw new IOException("No page tree");
        }
        List<SizeF> sizes = new ArrayList<>();
        addPages(objects, pages.group(1), null, sizes, 0);
        return sizes;
    }

    /** Adds the pages under node in order, each with its own or its nearest ancestor's MediaBox. */
    private static void addPages(Map<String, String> objects, String node, SizeF inherited, List<SizeF> sizes, int depth)
            throws IOException {
        String body = objects.get(node);
        if (body == null || depth > 32) {
            throw new IOException("Broken page tree at object " + node);
        }
        int streamStart = body.indexOf("stream");
        String dictionary = streamStart >= 0 ? body.substring(0, streamStart) : body;
        SizeF size = inherited;
        Matcher box = MEDIA_BOX.matcher(dictionary);
        if (box.find()) {
            size = new SizeF(Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                    Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))));
        }
        if (PAGE.matcher(dictionary).find()) {
            // US Letter is the default page where no MediaBox is given.
            sizes.add(size != null ? size : new SizeF(612, 792));
            return;
        }
        Matcher kids = KIDS.matcher(dictionary);
        if (kids.find()) {
            Matcher ref = REF.matcher(kids.group(1));
            while (ref.find()) {
                addPages(objects, ref.group(1), size, sizes, depth + 1);
            }
        }
    }

    public Uri getUri() {
        return uri;
    }

    public int getPageCount() {
        return pageSizes.size();
    }

    public SizeF getPageSize(int pageIndex) {
        return pageSizes.get(pageIndex);
    }
}
