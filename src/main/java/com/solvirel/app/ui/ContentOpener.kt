package com.solvirel.app.ui

import android.app.Activity
import android.content.Intent
import com.solvirel.api.models.Document
import documents.LocalDocument

/**
 * Opens a document: its book page, or straight into the reader with [Builder.directRead].
 * Build with [Builder.from], then [Builder.open].
 */
class ContentOpener private constructor(private val builder: Builder) {

    class Builder private constructor(internal val activity: Activity) {
        internal var docId: Int = 0
        internal var title: String? = null
        internal var document: Document? = null
        internal var referrer: String? = null
        internal var fromMainMenu = false
        internal var directRead = false
        internal var saveDocument = false

        fun document(document: Document): Builder {
            this.document = document
            docId = document.serverId
            title = document.title
            return this
        }

        fun localDocument(document: LocalDocument): Builder {
            this.document = null
            docId = document.docId
            title = document.title
            return this
        }

        fun referrer(referrer: String?): Builder {
            this.referrer = referrer
            return this
        }

        /** The open starts from the main menu (back returns there). */
        fun fromMainMenu(): Builder {
            fromMainMenu = true
            return this
        }

        /** Opens the reader instead of the book page. */
        fun directRead(): Builder {
            directRead = true
            return this
        }

        /** The book page saves the title once it has loaded it. */
        fun saveDocument(save: Boolean): Builder {
            saveDocument = save
            return this
        }

        /** Opens the document; returns false when there is none to open or the activity is gone. */
        fun open(): Boolean = ContentOpener(this).open()

        companion object {
            @JvmStatic
            fun from(activity: Activity): Builder = Builder(activity)
        }
    }

    private fun open(): Boolean {
        val activity = builder.activity
        if (builder.docId <= 0 || activity.isFinishing) {
            return false
        }
        val article = builder.document?.takeIf { it.isArticle }
        if (article != null) {
            // An article opens in the article reader, which reads the whole document.
            val intent = Intent().setClassName(activity, ARTICLE_READER)
            intent.putExtra("document", article)
            builder.referrer?.let { intent.putExtra("referrer", it) }
            activity.startActivity(intent)
            return true
        }
        if (builder.directRead && builder.document?.let { it.isAudioBook || it.isPodcastEpisode } == true) {
            // An audiobook or a podcast episode is read in the audio player, where its progress stands.
            val intent = Intent().setClassName(activity, AUDIO_PLAYER).putExtra("doc_id", builder.docId)
            builder.referrer?.let { intent.putExtra("referrer", it) }
            activity.startActivity(intent)
            return true
        }
        val intent = Intent().setClassName(activity, if (builder.directRead) READER else BOOK_PAGE)
        intent.putExtra("doc_id", builder.docId)
        builder.title?.let { intent.putExtra("title", it) }
        builder.document?.let { intent.putExtra("doc", it) }
        builder.referrer?.let { intent.putExtra("referrer", it) }
        intent.putExtra("from_main_menu", builder.fromMainMenu)
        intent.putExtra("save_document", builder.saveDocument)
        activity.startActivity(intent)
        return true
    }

    private companion object {
        const val BOOK_PAGE = "com.solvirel.app.bookpage.BookPageActivity"
        const val READER = "com.solvirel.app.viewer.DocumentViewActivity"
        const val ARTICLE_READER = "com.solvirel.app.articles.ArticleReaderActivity"
        const val AUDIO_PLAYER = "com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity"
    }
}
