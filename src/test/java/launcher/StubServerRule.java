package launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.solvirel.api.models.Session;
import database.DocumentRepository;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.UserManager;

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
    // The machine is online: the active network reaches the internet.
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    reachable();
  }

  @Override
  protected void after() {
    if (process != null) {
      process.destroy();
    }
    // The document repository is one per process: the next test starts from its own app's empty library.
    try {
      Field instance = DocumentRepository.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Points the app at a port of this machine that nothing listens on: the server is out of reach until {@link #reachable()}. */
  public static void unreachable() throws IOException {
    try (ServerSocket socket = new ServerSocket(0)) {
      setHost("127.0.0.1:" + socket.getLocalPort());
    }
  }

  /** Points the app at this server (again). */
  public void reachable() {
    setHost(host);
  }

  private static void setHost(String host) {
    RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        .edit().putString("host_override", host).commit();
  }

  /** The server's state (GET /_stub/state): what the app has posted so far, as JSON text. */
  public String state() throws IOException {
    try (InputStream in = new URL("http://" + host + "/_stub/state").openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  /** Signs in as the seed's reader: the sign-in service is a stand-in, this is the session it hands back. */
  public static void signIn() {
    Session session = new Session();
    session.setUserId(1001);
    session.setSessionKey("seed-session-1001");
    session.setUsername("robinvale");
    session.setName("Robin Vale");
    session.setEmail("robin@reader.test");
    UserManager.getInstance().saveAccount(session);
  }
}
