/*
 * Converts a T of the given source type into a JSON element.
 */
package com.elnetor.hytalequery.libs.gson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
