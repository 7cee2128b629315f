/*
 * Checked exception that carries the server's failure message to the caller.
 */
package com.evberio.clm.exception;

/**
 * A request the server answered with a non-zero executeStatus; the message is the server's.
 */
public class QidaException extends Exception {
	public QidaException(String message) {
		super(message);
	}
}
