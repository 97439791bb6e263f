/*
 * Dumps the device log on a background thread by running logcat -d with optional extra arguments
 * and appending its output to outputFile. It then runs onSuccess or onFailure on the main thread
 * according to the result. The fields must be set before execute, and the file and process streams
 * are released on every path.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class LogcatCollectTask extends AsyncTask<Void, Void, Boolean> {
    public File outputFile;
    public ArrayList extraArgs;
    public Runnable onSuccess;
    public Runnable onFailure;

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean success;
        File outputFile = this.outputFile;
        FileOutputStream fileOutputStream = null;
        Process process = null;

        try {
            try {
                ArrayList<String> command = new ArrayList<>();
                command.add("logcat");
                command.add("-d");
                ArrayList extraArgs = this.extraArgs;
                if (extraArgs != null) {
                    command.addAll(extraArgs);
                }
                process = Runtime.getRuntime().exec((String[]) command.toArray(new String[command.size()]));
                InputStream inputStream = process.getInputStream();
                // deleteOnExit only removes the file when the VM exits normally, so the dump is
                // kept for the rest of the process's life.
                outputFile.deleteOnExit();
                // Append mode keeps any earlier content of the file, and the new dump follows it.
                FileOutputStream outputStream = new FileOutputStream(outputFile, true);
                fileOutputStream = outputStream;
                StreamUtils.copy(inputStream, outputStream);
                StreamUtils.closeQuietly(fileOutputStream);
                releaseProcess(process);
                success = true;
            } catch (Exception e) {
                LogHelper.fatal(e, "CollectLogTask", "CollectLogTask failed");
                StreamUtils.closeQuietly(fileOutputStream);
                releaseProcess(process);
                success = false;
            }
            return success;
        } catch (Throwable throwable) {
            StreamUtils.closeQuietly(fileOutputStream);
            releaseProcess(process);
            throw throwable;
        }
    }

    /**
     * Closes the process's output stream before destroying it; a close failure is ignored so
     * destroy still runs.
     */
    private static void releaseProcess(Process process) {
        if (process == null) {
            return;
        }
        try {
            process.getInputStream().close();
        } catch (IOException ignored) {
        }
        process.destroy();
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Boolean.TRUE.equals treats a null result as failure.
        if (Boolean.TRUE.equals(result)) {
            Runnable onSuccess = this.onSuccess;
            if (onSuccess != null) {
                onSuccess.run();
                return;
            }
            return;
        }
        Runnable onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.run();
        }
    }
}
