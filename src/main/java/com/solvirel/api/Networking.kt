package com.solvirel.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import common.ApiConfig
import java.io.IOException
import java.io.InputStream
import java.util.TreeMap
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends endpoints to the API host of ApiConfig through the shared OkHttpClient and reads the
 * answers: {"result": ...} (with "page_data" when paged) on success, a non-2xx status with
 * {"status": {"code", "message"}} on failure, raw bytes for file endpoints (result type ByteArray,
 * InputStream or String).
 */
object Networking : RequestMethods {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmField
    val gson: Gson = Gson()

    /** The parameters every call carries, then the endpoint's own (which win on a clash). */
    private fun allParams(endpoint: Endpoint<*>): TreeMap<String, Any?> {
        val map = TreeMap<String, Any?>()
        map["api_key"] = ApiConfig.apiKey
        map["locale"] = ApiConfig.locale
        map["client_version"] = ApiConfig.clientVersion
        map["platform"] = "android"
        map["machine_uuid"] = ApiConfig.machineUuid
        ApiConfig.sessionKey?.let { map["session_key"] = it }
        map.putAll(endpoint.params)
        return map
    }

    /** A parameter value as the strings sent for it: a list or an array gives one per element. */
    private fun values(value: Any?): List<String> = when (value) {
        null -> emptyList()
        is Collection<*> -> value.filterNotNull().map { it.toString() }
        is IntArray -> value.map { it.toString() }
        is LongArray -> value.map { it.toString() }
        is Array<*> -> value.filterNotNull().map { it.toString() }
        is Map<*, *> -> listOf(gson.toJson(value))
        else -> listOf(value.toString())
    }

    internal fun buildRequest(endpoint: Endpoint<*>, method: String): Request {
        val params = allParams(endpoint)
        val url = (ApiConfig.baseUrl + endpoint.path).toHttpUrl().newBuilder()
        val builder = Request.Builder().header("Accept", "application/json")
        for ((name, value) in endpoint.headers) builder.header(name, value)
        if (method == Endpoint.GET || method == Endpoint.DELETE) {
            for ((name, value) in params) {
                for (v in values(value)) url.addQueryParameter(name, v)
            }
            builder.url(url.build()).method(method, null)
        } else {
            builder.url(url.build()).method(method, body(endpoint, params))
        }
        return builder.build()
    }

    private fun body(endpoint: Endpoint<*>, params: Map<String, Any?>): RequestBody {
        val obj = endpoint.body
        if (obj == null) {
            val form = FormBody.Builder()
            for ((name, value) in params) {
                for (v in values(value)) form.add(name, v)
            }
            return form.build()
        }
        val json: JsonObject
        val tree = gson.toJsonTree(obj)
        if (endpoint.bodyName == null && tree.isJsonObject) {
            json = tree.asJsonObject
        } else {
            json = JsonObject()
            json.add(endpoint.bodyName ?: "body", tree)
        }
        for ((name, value) in params) {
            if (!json.has(name)) json.add(name, gson.toJsonTree(value))
        }
        return gson.toJson(json).toRequestBody(JSON)
    }

    /** Runs one call to the end on the calling thread. A cancelled call gives a CANCELLED failure. */
    internal fun perform(endpoint: Endpoint<*>, call: Call): ApiResponse {
        val url = call.request().url.toString()
        val response: Response
        try {
            response = call.execute()
        } catch (e: IOException) {
            val type = if (call.isCanceled()) FailureInfo.CANCELLED else FailureInfo.NETWORK
            return ApiResponse(FailureInfo(type, e, 0, null, null, null, url))
        }
        val resultClass = endpoint.resultClass
        if (!response.isSuccessful) {
            response.use {
                var statusCode: Int? = null
                var statusMessage: String? = null
                try {
                    val root = JsonParser.parseString(it.body.string())
                    val status = if (root.isJsonObject) root.asJsonObject.get("status") else null
                    if (status != null && status.isJsonObject) {
                        val s = status.asJsonObject
                        statusCode = s.get("code")?.takeIf { e -> e.isJsonPrimitive }?.asInt
                        statusMessage = s.get("message")?.takeIf { e -> e.isJsonPrimitive }?.asString
                    }
                } catch (e: Exception) {
                    // Not the JSON envelope: the HTTP status alone describes the failure.
                }
                // Dev and QA builds open the HTTP error alert for the failed request.
                unnamed.HttpErrorAlerts.report(com.solvirel.app.SolvirelApp.instance, it.code, statusMessage ?: it.message, url)
                // A signed-in session that the server no longer takes (its user was deleted) ends
                // here: the reader is signed out and LoggedOutAlertActivity offers to log in again.
                if (it.code == 401 && unnamed.UserManager.instance.isLoggedIn()) {
                    unnamed.UserManager.instance.logout()
                    val app = com.solvirel.app.SolvirelApp.instance
                    app.startActivity(android.content.Intent(app, com.solvirel.app.account.LoggedOutAlertActivity::class.java)
                        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                val failure = FailureInfo(FailureInfo.HTTP, null, it.code, it.message, statusCode, statusMessage, url)
                failure.headers = unnamed.PdfFile.headersOf(it)
                return ApiResponse(failure)
            }
        }
        if (unnamed.PdfFile::class.java == resultClass) {
            // A file answer with its headers; the caller owns and closes the stream.
            return ApiResponse(unnamed.PdfFile(unnamed.PdfFile.headersOf(response), response.body.byteStream()), null)
        }
        if (InputStream::class.java == resultClass) {
            // The caller owns and closes the stream.
            return ApiResponse(response.body.byteStream(), null)
        }
        return response.use {
            try {
                when (resultClass) {
                    ByteArray::class.java -> ApiResponse(it.body.bytes(), null)
                    String::class.java -> {
                        val text = it.body.string()
                        val type = it.body.contentType()?.subtype ?: ""
                        if (type == "json") ApiResponse(readResult(text, resultClass).first, null) else ApiResponse(text, null)
                    }
                    else -> {
                        val (result, pageData) = readResult(it.body.string(), resultClass)
                        ApiResponse(result, null, pageData)
                    }
                }
            } catch (e: IOException) {
                ApiResponse(FailureInfo(FailureInfo.NETWORK, e, it.code, null, null, null, url))
            } catch (e: RuntimeException) {
                // Gson reports unreadable or mismatched JSON with unchecked exceptions.
                ApiResponse(FailureInfo(FailureInfo.PARSE, e, it.code, null, null, null, url))
            }
        }
    }

    /** Reads "result" into resultClass and "page_data" as text. */
    @Throws(JsonParseException::class)
    private fun readResult(text: String, resultClass: Class<*>): Pair<Any?, String?> {
        if (text.isBlank()) return Pair(null, null)
        val root = JsonParser.parseString(text)
        if (!root.isJsonObject) throw JsonParseException("Answer is not a JSON object")
        val obj = root.asJsonObject
        val result: JsonElement? = obj.get("result")
        val pageData = obj.get("page_data")?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
        val value = when {
            result == null || result.isJsonNull -> null
            resultClass == Void::class.java || resultClass == Unit::class.java -> null
            resultClass == JsonElement::class.java -> result
            else -> gson.fromJson(result, resultClass)
        }
        return Pair(value, pageData)
    }
}
