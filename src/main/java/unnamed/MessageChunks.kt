package unnamed

import java.util.Locale

/**
 * A long log message cut into numbered lines of at most CHUNK_LENGTH characters, each prefixed
 * "[nn/NN] " so that no line is longer than 4000 characters (the system log's line limit).
 */
class MessageChunks(private val message: String) : Iterable<String> {

  val count: Int = (message.length - 1) / CHUNK_LENGTH + 1

  override fun iterator(): Iterator<String> = object : Iterator<String> {
    private var chunk = 1
    private var start = 0

    override fun hasNext(): Boolean = chunk <= count

    override fun next(): String {
      if (!hasNext()) throw NoSuchElementException()
      val end = minOf(start + CHUNK_LENGTH, message.length)
      val line = String.format(Locale.US, "[%02d/%02d] %s", chunk, count, message.substring(start, end))
      chunk++
      start += CHUNK_LENGTH
      return line
    }
  }

  companion object {
    const val CHUNK_LENGTH = 3992
  }
}
