/*
 * Holds one implementation in a static volatile slot; it makes a reader treat the pending property
 * name as a value.
 */
package com.elnetor.hytalequery.libs.gson.internal;

import com.elnetor.hytalequery.libs.gson.stream.JsonReader;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {
    public static volatile JsonReaderInternalAccess INSTANCE;

    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
