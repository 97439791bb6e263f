/*
 * Keeps the survey list in a volatile field that only load writes, and load runs on one background
 * thread. Event matching, the shown-set update and sending answers share that thread, so they run
 * one after another in submission order. onEvent checks the SDK state on the caller's thread. On
 * the executor it then loads the list if needed, picks the first unshown matching survey, records
 * it and posts show to the main thread. SurveyActivity then reads that survey back through find.
 */
package com.talsano.surveys

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.talsano.surveys.entities.survey.EventTrigger
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveyAnswerType
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.theme.network.NetworkTheme
import com.talsano.surveys.entities.survey.theme.network.toThemeConfiguration
import com.talsano.surveys.entities.survey.translations.SurveyMessagesTranslation
import com.talsano.surveys.entities.survey.translations.SurveyPointTranslation
import com.talsano.surveys.entities.survey.translations.SurveySettingsTranslation
import com.talsano.surveys.entities.survey.translations.SurveyTranslation
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import common.ApiConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import unnamed.ActiveEvent
import com.fullstory.FS
import unnamed.LogHelper
import unnamed.SurveySdk

/**
 * The workspace's surveys as the stand-in server serves them (GET surveys), the app events that
 * fire them and the answers sent back (POST surveys/answers). A survey is shown once: the first
 * event matching one of its triggers (LogHelper.matchesTrigger) opens it in a SurveyActivity, and it
 * is remembered as shown in the "talsano_surveys" preferences. Nothing happens before
 * SurveySdk.initialize or while the SDK's display is disabled.
 */
object SurveyRepository {
    private const val TAG = "SurveyRepository"
    private const val PREFS = "talsano_surveys"
    private const val KEY_SHOWN = "shown_survey_ids"
    const val EXTRA_SURVEY_ID = "SURVEY_ID"

    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json {
        // Unknown fields are ignored and absent optional fields read as null. With
        // coerceInputValues, a null or unknown enum value for a field with a default takes that
        // default.
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    /**
     * A single thread keeps loads, event handling and answer posts in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Volatile, so find on the main thread sees the list the executor wrote.
     */
    @Volatile
    private var surveys: List<Survey>? = null

    /** Loads the surveys in the background (they are loaded on the first event otherwise). */
    @JvmStatic
    fun refresh() {
        executor.execute { load() }
    }

    @JvmStatic
    fun find(id: Long): Survey? = surveys?.firstOrNull { it.id == id }

    /**
     * Reports an app event: the first survey not shown yet whose trigger matches it is opened.
     * Property values are compared as text.
     */
    @JvmStatic
    fun onEvent(name: String, params: Map<String, *>?) {
        // Checked before anything is queued, so events in this state are dropped and not replayed.
        if (!SurveySdk.isInitialized() || !SurveySdk.container.displaySettings.isEnabled) {
            return
        }
        // Null values are dropped and the rest become text: 3 and "3" both become "3".
        val properties = params.orEmpty().entries
            .filter { it.value != null }
            .associate { it.key to it.value.toString() }
        val event = ActiveEvent(name, properties)
        executor.execute {
            // The first event loads synchronously on the executor. A failed request is not cached,
            // so the next event tries again.
            val all = surveys ?: load()
            // Without a context the event is dropped and no survey is marked.
            val context = ApiConfig.context() ?: return@execute
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val shown = prefs.getStringSet(KEY_SHOWN, emptySet()).orEmpty()
            val survey = all.firstOrNull { survey ->
                survey.id.toString() !in shown && survey.triggers.any { LogHelper.matchesTrigger(it, event) }
            } ?: return@execute
            // A new set is written instead of changing the one that was read, as SharedPreferences
            // requires. The survey counts as shown before its activity starts.
            prefs.edit().putStringSet(KEY_SHOWN, shown + survey.id.toString()).apply()
            mainHandler.post { show(context, survey) }
        }
    }

    /** Opens the survey in its own activity, over the app's screens. */
    private fun show(context: Context, survey: Survey) {
        val intent = Intent(context, SurveyActivity::class.java)
            .putExtra(EXTRA_SURVEY_ID, survey.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Sends a page's answers in the background; a failure is only logged. */
    @JvmStatic
    fun postAnswers(surveyId: Long, pointId: Long, answers: List<SurveyAnswer>) {
        // The body is built on the caller's thread, and each answer becomes one map.
        val body = answers.map { answer ->
            mapOf(
                "answer_type" to answer.type,
                "question_answer_id" to answer.questionAnswerId,
                "answer" to answer.answer,
                "comment" to answer.comment,
                "language" to answer.language,
            )
        }
        executor.execute {
            val response = ApiClient.post(Endpoints.SurveyAnswers.create(surveyId, pointId, body)).execute()
            if (!response.isSuccessful()) {
                // Nothing retries; the answers are lost after this warning.
                FS.log_w(TAG, "answers of survey $surveyId point $pointId not sent: ${response.failure}")
            }
        }
    }

    private fun load(): List<Survey> {
        val response = ApiClient.get(Endpoints.Surveys.create()).execute()
        // A null result means the request failed.
        val result = response.response as JsonElement?
        val loaded = if (result == null) {
            FS.log_w(TAG, "surveys not loaded: ${response.failure}")
            emptyList()
        } else {
            try {
                // The Gson element goes to kotlinx JSON through its text.
                json.parseToJsonElement(result.toString()).jsonArray.mapNotNull {
                    try {
                        // An IllegalArgumentException, such as from require in parsePoint or a
                        // serialization error, drops only that survey. Other runtime errors reach
                        // the outer catch and leave the list empty.
                        parseSurvey(it.jsonObject)
                    } catch (e: IllegalArgumentException) {
                        FS.log_w(TAG, "survey skipped: $e")
                        null
                    }
                }
            } catch (e: RuntimeException) {
                FS.log_e(TAG, "surveys not readable: $e")
                emptyList()
            }
        }
        // Any answered request replaces the cache, even when parsing left it empty; a failed one
        // keeps the old list.
        if (result != null) surveys = loaded
        return loaded
    }

    /**
     * Objects and arrays give null instead of their text, and JSON null gives null too.
     */
    private fun JsonObject.string(name: String): String? = this[name]?.let { if (it is JsonObject || it is JsonArray) null else it.jsonPrimitive.contentOrNull }

    /**
     * A missing or non-boolean value reads as false.
     */
    private fun JsonObject.bool(name: String): Boolean = this[name]?.jsonPrimitive?.booleanOrNull ?: false

    private fun parseMessages(obj: JsonObject?): SurveyMessages? = obj?.let {
        SurveyMessages(it.string("submit_text"), it.string("finish_text"), it.string("navigation_back_text"),
            it.string("answer_required_text"), it.string("input_text_placeholder"))
    }

    private fun parseSurvey(obj: JsonObject): Survey {
        val settings = obj["settings"]?.jsonObject
        // Order is kept; SurveyDisplayManager takes the first language as the default.
        val languages = (obj["languages"] as? JsonArray)?.mapNotNull { it.jsonPrimitive.contentOrNull }.orEmpty()
        // A missing or non-numeric id throws here.
        val surveyId = obj["id"]!!.jsonPrimitive.longOrNull!!
        return Survey(
            id = surveyId,
            name = obj.string("name") ?: "",
            points = (obj["points"] as? JsonArray).orEmpty().map { parsePoint(it.jsonObject) },
            settings = SurveySettings(
                showProgressBar = settings?.bool("show_progress_bar") ?: false,
                navigationEnabled = settings?.bool("navigation_enabled") ?: false,
                hideBranding = settings?.bool("hide_branding") ?: false,
                languages = languages,
                messages = parseMessages(settings?.get("messages") as? JsonObject),
            ),
            triggers = (obj["triggers"] as? JsonArray)?.let {
                json.decodeFromJsonElement(ListSerializer(EventTrigger.serializer()), it)
            }.orEmpty(),
            translations = (obj["translations"] as? JsonArray).orEmpty().map { element ->
                val t = element.jsonObject
                val messages = (t["settings"] as? JsonObject)?.get("messages") as? JsonObject
                SurveyTranslation(
                    surveyId = surveyId,
                    languageCode = t.string("language_code") ?: "",
                    points = (t["points"] as? JsonArray)?.let {
                        json.decodeFromJsonElement(ListSerializer(SurveyPointTranslation.serializer()), it)
                    },
                    settings = messages?.let {
                        SurveySettingsTranslation(
                            SurveyMessagesTranslation(it.string("submit_text"), it.string("finish_text"),
                                it.string("navigation_back_text"), it.string("answer_required_text"),
                                it.string("input_text_placeholder"))
                        )
                    },
                )
            },
            theme = (obj["theme"] as? JsonObject)?.let { json.decodeFromJsonElement(NetworkTheme.serializer(), it).toThemeConfiguration() },
        )
    }

    /**
     * Single and multiple choice points; both carry the question settings (mandatory flag, display
     * logic, disclaimer, image) read with the single-choice settings' serializer.
     */
    private fun parsePoint(obj: JsonObject): SurveyPoint {
        val answerType = obj.string("answer_type") ?: ""
        // Any type other than single or multiple throws, which skips the whole survey.
        require(SurveyAnswerType.fromString(answerType) == SurveyAnswerType.SINGLE ||
            SurveyAnswerType.fromString(answerType) == SurveyAnswerType.MULTIPLE) { "Unsupported answer type: $answerType" }
        val settings = obj["settings"] as? JsonObject ?: JsonObject(emptyMap())
        // display_logic defaults to an empty array. The server's settings come later in the map
        // sum, so its value wins.
        val withDefaults = JsonObject(mapOf("display_logic" to JsonArray(emptyList())) + settings)
        return SurveyQuestionSurveyPoint(
            id = obj["id"]!!.jsonPrimitive.longOrNull!!,
            answerType = answerType,
            content = obj.string("content"),
            description = obj.string("description"),
            maxPath = obj["max_path"]?.jsonPrimitive?.intOrNull ?: 0,
            answers = (obj["answers"] as? JsonArray)?.let {
                json.decodeFromJsonElement(ListSerializer(QuestionPointAnswer.serializer()), it)
            }.orEmpty(),
            settings = json.decodeFromJsonElement(SurveyPointSingleSettings.serializer(), withDefaults),
        )
    }
}
