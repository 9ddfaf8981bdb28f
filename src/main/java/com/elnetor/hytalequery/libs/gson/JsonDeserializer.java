/*
 * Converts a JSON element into a T of the given type, with a context available for nested values.
 */
package com.elnetor.hytalequery.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
