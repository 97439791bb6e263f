/*
 * Gson type token describing a nullable SerializableModel as a deserialization target.
 */
package com.solvirel.api.extensions

import com.google.gson.reflect.TypeToken
import serialization.SerializableModel

class DeserializeTypeToken : TypeToken<SerializableModel?>()
