/*
 * Gson type token describing a nullable list of nullable SerializableModel values.
 */
package com.solvirel.api.extensions

import com.google.gson.reflect.TypeToken
import serialization.SerializableModel

class DeserializeListTypeToken : TypeToken<List<SerializableModel?>?>()
