/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.synefen.filters;

public class WebConfiguration {
}
