/*
 * Supplies a new instance of the requested type when asked.
 */
package com.elnetor.hytalequery.libs.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {
    T createInstance(Type type);
}
