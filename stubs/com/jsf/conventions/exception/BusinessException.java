/*
 * Stand-in for the helper library com.jsf.conventions, which no registry serves: only the members
 * this project calls.
 */
package com.jsf.conventions.exception;

/** A rule broken by the user's input; BusinessActionListener shows its message on the page. */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
