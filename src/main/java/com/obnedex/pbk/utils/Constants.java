/*
 * Declares an empty final class with no fields or methods.
 */
package com.obnedex.pbk.utils;

public final class Constants {
}
