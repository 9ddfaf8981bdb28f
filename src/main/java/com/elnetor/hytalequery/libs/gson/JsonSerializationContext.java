/*
 * Passed to serializers so nested objects can be turned into elements, optionally with an explicit
 * type.
 */
package com.elnetor.hytalequery.libs.gson;

import java.lang.reflect.Type;

public interface JsonSerializationContext {
    JsonElement serialize(Object src);
    JsonElement serialize(Object src, Type typeOfSrc);
}
