/*
 * Transforms a character sequence and returns the filtered result.
 */
package com.telrilin.bikes.model;

public interface TextFilter {
	CharSequence filter(CharSequence charSequence);
}
