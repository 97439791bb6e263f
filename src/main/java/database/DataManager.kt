package database

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvirel.app.SolvirelApp
import documents.LocalDocument
import java.io.File
import java.io.IOException

/**
 * The documents kept on the device, one JSON file per document under the app's files directory
 * ("documents/<id>.json"). Reads block, so call them off the main thread.
 */
class DataManager private constructor(private val root: File) {
    private val gson = Gson()

    /** The stored document [docId]; null when it is not on the device or cannot be read. */
    fun getDocument(docId: Int): LocalDocument? {
        val file = File(root, "$docId.json")
        if (!file.isFile) return null
        return try {
            gson.fromJson(file.readText(), LocalDocument::class.java)
        } catch (e: IOException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        @Volatile
        private var instance: DataManager? = null

        @JvmStatic
        fun getInstance(): DataManager = instance ?: synchronized(this) {
            instance ?: DataManager(File(SolvirelApp.getAppContext().filesDir, "documents")).also { instance = it }
        }
    }
}
