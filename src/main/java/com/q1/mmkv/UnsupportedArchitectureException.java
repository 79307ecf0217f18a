/*
 * Unchecked exception that carries only a caller-supplied message to its RuntimeException parent.
 */
package com.q1.mmkv;

public class UnsupportedArchitectureException extends RuntimeException {
    public UnsupportedArchitectureException(String message) {
        super(message);
    }
}
