package com.solvirel.api.models

/** Anything the API knows by a numeric id. */
interface Identifiable {
    val id: Int
}
