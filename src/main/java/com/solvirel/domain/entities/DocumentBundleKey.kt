package com.solvirel.domain.entities

/** The keys of arguments bundles that name a document. */
enum class DocumentBundleKey(val key: String) {
    DOC_ID("doc_id"),
}
