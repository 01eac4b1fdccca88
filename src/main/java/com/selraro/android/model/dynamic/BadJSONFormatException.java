/*
 * Unchecked exception that carries only a caller-supplied message and no cause.
 */
package com.selraro.android.model.dynamic;

public class BadJSONFormatException extends RuntimeException {

	private static final long	serialVersionUID	= -8835144178599320579L;

	public BadJSONFormatException(String message) {
		super(message);
	}

}
