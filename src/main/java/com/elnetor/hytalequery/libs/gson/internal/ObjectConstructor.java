/*
 * Creates a new instance of T without taking any arguments.
 */
package com.elnetor.hytalequery.libs.gson.internal;

public interface ObjectConstructor<T> {
    T construct();
}
