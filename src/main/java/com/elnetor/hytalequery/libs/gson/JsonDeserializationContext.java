/*
 * Passed to deserializers so they can convert a nested element to a given type.
 */
package com.elnetor.hytalequery.libs.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {
    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
