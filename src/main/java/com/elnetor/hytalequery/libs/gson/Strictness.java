/*
 * Three named strictness settings, as plain constants with no extra state or behavior.
 */
package com.elnetor.hytalequery.libs.gson;

public enum Strictness {
    LENIENT, LEGACY_STRICT, STRICT
}
