/*
 * Builds a type adapter for a given type token, using the Gson instance passed in.
 */
package com.elnetor.hytalequery.libs.gson;

import com.elnetor.hytalequery.libs.gson.reflect.TypeToken;

public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
