/*
 * Builds the ordered list of container readers used to probe a media source. d first adds readers
 * for the file type inferred from the first Content-Type header value. It then adds readers for
 * the type inferred from the URI if that type differs, and finally the rest in EXTRACTOR_ORDER,
 * skipping the two types already used, so each file type is visited at most once. The setters a, b
 * and c replace the allocator, the extractor flags and the fragmented flag under the object lock.
 * addExtractor reads these fields when it builds readers, so later calls to d pick up the new
 * values.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ExtractorFactory implements ContainerReaderFactory {
    // File types in the order they are tried when neither the content type nor the URI gives a match
    public static final int[] EXTRACTOR_ORDER = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    /**
     * Filled with ConnectionState.DEFAULT the first time a TS reader is built, and reused after
     * that.
     */
    public ConnectionState sessionManager;
    public int containerFlags;
    public int sampleFlags;
    /**
     * Passed to the Matroska, both MP4, TS and AVI readers.
     */
    public MediaTypeHandler allocator = new MediaTypeHandler(29);
    /**
     * When false, readers get an extra flag: 2 for Matroska, 32 for fragmented MP4, 16 for MP4,
     * and 1 for TS and AVI.
     */
    public boolean fragmented = true;
    /**
     * Bit 1 adds 32 and bit 2 adds 128 to the MP4 reader's flags; the fragmented MP4 reader gets
     * the value through toFragmentedFlags.
     */
    public int extractorFlags = 3;

    @Override
    public final void a(MediaTypeHandler mediaTypeHandler) {
        synchronized (this) {
            this.allocator = mediaTypeHandler;
        }
    }

    @Override
    public final void b(int i) {
        synchronized (this) {
            this.extractorFlags = i;
        }
    }

    @Override
    public final void c(boolean z) {
        synchronized (this) {
            this.fragmented = z;
        }
    }

    @Override
    public final synchronized ContainerReader[] d(Uri uri, Map map) {
        ArrayList arrayList;
        int i;
        arrayList = new ArrayList(21);
        String str = null;
        // Only the first Content-Type value is used; a missing or empty list leaves str null.
        List list = (List) map.get("Content-Type");
        if (list != null && !list.isEmpty()) {
            str = (String) list.get(0);
        }
        int mimeFileType = FileTypeResolver.fromMimeType(str);
        // -1 is treated as no inferred type, so nothing is added for it.
        if (mimeFileType != -1) {
            addExtractor(mimeFileType, arrayList);
        }
        int uriFileType = FileTypeResolver.fromUri(uri);
        if (uriFileType != -1) {
            // If the URI type equals the header type, it was already added once.
            if (uriFileType != mimeFileType) {
                addExtractor(uriFileType, arrayList);
            }
            // i holds the URI type only when one was found, so the loop below can skip it.
            i = uriFileType;
        } else {
            i = -1;
        }
        for (int i2 = 0; i2 < 21; i2++) {
            int i3 = EXTRACTOR_ORDER[i2];
            if (i3 != mimeFileType && i3 != i) {
                addExtractor(i3, arrayList);
            }
        }
        return (ContainerReader[]) arrayList.toArray(new ContainerReader[0]);
    }

    @Override
    public final synchronized ContainerReader[] e() {
        // With an empty URI and an empty header map, str stays null and the order rests on what
        // the type inference returns for those inputs.
        return d(Uri.EMPTY, new HashMap());
    }

    public static final ValuePair OPTIONAL_EXTRACTOR = new ValuePair(new SuspendHelper(22));
    public static final ValuePair FALLBACK_EXTRACTOR = new ValuePair(new SuspendHelper(23));

    public final void addExtractor(int i, ArrayList arrayList) {
        switch (i) {
            case 0:
                arrayList.add(new Ac3Reader());
                return;
            case 1:
                arrayList.add(new Ac4Reader());
                return;
            case 2:
                arrayList.add(new AdtsReader(0));
                return;
            case 3:
                arrayList.add(new AmrReader());
                return;
            case 4:
                // The optional extractor is tried first with a single 0 argument; FlacReader is
                // used when it yields null.
                Object[] objArr = {0};
                ContainerReader createExtractor = OPTIONAL_EXTRACTOR.createExtractor(objArr);
                if (createExtractor != null) {
                    arrayList.add(createExtractor);
                    return;
                } else {
                    arrayList.add(new FlacReader());
                    return;
                }
            case 5:
                arrayList.add(new FlvReader());
                return;
            case 6:
                arrayList.add(new MatroskaReader(this.allocator, this.fragmented ? 0 : 2));
                return;
            case 7:
                arrayList.add(new Mp3Reader(0));
                return;
            case 8:
                // Two readers are added for this one type. For example, with extractorFlags 3 and
                // fragmented false, the MP4 reader gets 32 | 128 | 16 = 176.
                arrayList.add(new FragmentedMp4Reader(this.allocator, FragmentedMp4Reader.toFragmentedFlags(this.extractorFlags) | (this.fragmented ? 0 : 32)));
                MediaTypeHandler mediaTypeHandler = this.allocator;
                int i3 = this.extractorFlags;
                int i4 = (i3 & 1) != 0 ? 32 : 0;
                arrayList.add(new Mp4Reader(mediaTypeHandler, ((i3 & 2) != 0 ? i4 | 128 : i4) | (this.fragmented ? 0 : 16)));
                return;
            case 9:
                arrayList.add(new OggReader());
                return;
            case 10:
                arrayList.add(new PsReader());
                return;
            case 11:
                if (this.sessionManager == null) {
                    IndexedListBase indexedList = IndexedList.DEFAULT;
                    this.sessionManager = ConnectionState.DEFAULT;
                }
                int i5 = !this.fragmented ? 1 : 0;
                MediaTypeHandler mediaTypeHandler2 = this.allocator;
                TimestampShift timestampShift = new TimestampShift(0L);
                ConnectionState connectionState = this.sessionManager;
                PayloadReaderFactory payloadReaderFactory = new PayloadReaderFactory(0, connectionState);
                arrayList.add(new TsReader(1, i5, mediaTypeHandler2, timestampShift, payloadReaderFactory));
                return;
            case 12:
                arrayList.add(new WavReader());
                return;
            // Type 13 and any value outside 0 to 21 add nothing.
            case 13:
            default:
                return;
            case 14:
                int i6 = this.containerFlags;
                arrayList.add(new JpegReader(i6));
                return;
            case 15:
                ContainerReader createExtractor2 = FALLBACK_EXTRACTOR.createExtractor();
                // Nothing is added when the fallback extractor yields null.
                if (createExtractor2 != null) {
                    arrayList.add(createExtractor2);
                    return;
                }
                return;
            case 16:
                int i7 = !this.fragmented ? 1 : 0;
                MediaTypeHandler mediaTypeHandler3 = this.allocator;
                arrayList.add(new AviReader(i7, mediaTypeHandler3));
                return;
            case 17:
                arrayList.add(new ImageFormatReader(1));
                return;
            case 18:
                arrayList.add(new ImageSignatureReader(1));
                return;
            case 19:
                arrayList.add(new ImageFormatReader(0));
                return;
            case 20:
                int i8 = this.sampleFlags;
                arrayList.add(new HeifReader(i8));
                return;
            case 21:
                arrayList.add(new ImageSignatureReader(0));
                return;
        }
    }
}
