/*
 * Reads a number from the stream reader and decides which Number type is returned.
 */
package com.elnetor.hytalequery.libs.gson;

import com.elnetor.hytalequery.libs.gson.stream.JsonReader;

import java.io.IOException;

public interface ToNumberStrategy {
    Number readNumber(JsonReader in) throws IOException;
}
