/*
 * Resume frame for the audio content download worker's suspending download. On resumption it
 * stores the incoming result, flags the label and calls downloadContent again with itself as the
 * continuation; the downloader, cache and session fields are kept with that call.
 */
package unnamed;

import com.solvirel.data.downloadv2.workers.audio.AudioContentDownloadWorker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AudioDownloadSuspendState extends ContinuationImpl3 {
   public AudioDownloader downloader;
   public Map cache;
   public DownloadSession session;
   public Object result;
   public int resultLabel;
   public final AudioContentDownloadWorker worker;

   public AudioDownloadSuspendState(AudioContentDownloadWorker worker, ContinuationImpl3 completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   public final Object invokeSuspend(Object result) throws DownloadException {
      this.result = result;
      // Sets the sign bit and keeps the label's low bits, which marks this frame as resumed.
      this.resultLabel |= Integer.MIN_VALUE;
      ConcurrentHashMap cache;
      cache = AudioContentDownloadWorker.activeDownloads;
      return this.worker.downloadContent(null, this);
   }
}
