package com.melsabex.assistant.ahiber;

/**
 * Signals that an exception of some sort has occurred when using AHiber. This
 * class is the general class of exceptions produced by failed or interrupted
 * AHiber operations.
 * 
 */
public class AHiberException extends Exception {

	/**
	 * Fixed so serialized instances stay compatible while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Message-only form; getCause() returns null.
	 */
	public AHiberException(final String message) {
		super(message);
	}

	/**
	 * Constructs a new exception with the specified cause and a detail message
	 * of (cause==null ? null : cause.toString()) (which typically contains the
	 * class and detail message of cause).
	 * 
	 * @param cause
	 *            the cause (which is saved for later retrieval by the
	 *            Throwable.getCause() method). (A null value is permitted, and
	 *            indicates that the cause is nonexistent or unknown.)
	 */
	public AHiberException(Throwable cause) {
		super(cause);
	}
}
