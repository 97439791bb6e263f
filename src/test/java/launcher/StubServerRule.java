package launcher;

import android.content.Context;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the stand-in API server (stubs/server/server.py) on a free port of this machine for one test
 * and points the app's API host setting (prefs "config" / "host_override") at it.
 */
public class StubServerRule extends ExternalResource {
  private Process process;
  public String host;

  @Override
  protected void before() throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), String.valueOf(port))
        .redirectErrorStream(true).start();
    // The server prints its "listening" line once the socket is bound.
    BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    String line = out.readLine();
    if (line == null || !line.contains("listening")) {
      throw new AssertionError("stand-in server did not start: " + line);
    }
    host = "127.0.0.1:" + port;
    RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        .edit().putString("host_override", host).commit();
  }

  @Override
  protected void after() {
    if (process != null) {
      process.destroy();
    }
  }
}
