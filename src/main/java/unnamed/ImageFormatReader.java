/*
 * Image extractor that forwards sniffing, reading, seeking and setup to one single-image
 * extractor. That extractor is set up for PNG when the format is 1 and for BMP for any other
 * value.
 */
package unnamed;

public final class ImageFormatReader implements FormatExtractor {
    public final int format;
    public final SingleImageExtractor delegate;

    public ImageFormatReader(int i) {
        this.format = i;
        // Format 1 picks PNG, and 0 or any other value falls to the BMP default.
        switch (i) {
            case 1:
                this.delegate = new SingleImageExtractor(35152, 2, "image/png");
                break;
            default:
                this.delegate = new SingleImageExtractor(16973, 2, "image/bmp");
                break;
        }
    }

    @Override // unnamed.FormatExtractor
    public final int read(ReaderInput input, SeekPosition output) {
        int i = this.format;
        return this.delegate.read(input, output);
    }

    @Override // unnamed.FormatExtractor
    public final boolean sniff(ReaderInput input) {
        int i = this.format;
        return this.delegate.sniff(input);
    }

    @Override // unnamed.FormatExtractor
    public final void seek(long position, long timeUs) {
        int i = this.format;
        this.delegate.seek(position, timeUs);
    }

    @Override // unnamed.FormatExtractor
    public final void init(ReaderOutput output) {
        int i = this.format;
        this.delegate.init(output);
    }

    /**
     * Release does nothing here and is not passed on to the delegate.
     */
    @Override // unnamed.FormatExtractor
    public final void release() {
    }
}
