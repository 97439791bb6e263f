package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Small file helpers. */
public final class FileUtils {
    private FileUtils() {
    }

    /** Replaces the file's content with text, in UTF-8. */
    public static void writeText(File file, String text) throws IOException {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
