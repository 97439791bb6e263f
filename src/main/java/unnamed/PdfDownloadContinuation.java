/*
 * Suspension frame for PdfDownloadWorker.downloadPdf that carries document, progress and
 * outputFile fields. On resume it saves the result, sets the sign bit of state, and calls
 * downloadPdf again with itself.
 */
package unnamed;

import com.solvirel.data.downloadv2.workers.PdfDownloadWorker;

import java.io.File;

public final class PdfDownloadContinuation extends ContinuationImpl3 {
    public final PdfDownloadWorker worker;
    public PdfDocument2 document;
    public PdfFile progress;
    public File outputFile;
    public int state;
    public Object result;

    public PdfDownloadContinuation(PdfDownloadWorker worker, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.state |= Integer.MIN_VALUE;
        return this.worker.downloadPdf(this);
    }
}
