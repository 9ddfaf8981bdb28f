/*
 * Callback whose two checks decide whether a given field or class is skipped.
 */
package com.elnetor.hytalequery.libs.gson;

public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes f);
    boolean shouldSkipClass(Class<?> clazz);
}
