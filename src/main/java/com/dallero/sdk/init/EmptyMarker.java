/*
 * Declares an empty public class with no fields or methods.
 */
package com.dallero.sdk.init;

public class EmptyMarker {
}
