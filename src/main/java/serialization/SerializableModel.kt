package serialization

/**
 * A model the app keeps as JSON (in preferences or a database column): toJson() in
 * com.solvirel.api.extensions writes it with Gson, and DeserializeTypeToken /
 * DeserializeListTypeToken read it (or a list of it) back.
 */
interface SerializableModel
