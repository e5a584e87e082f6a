// Stand-in for the kernel's client API (the kernel can't be had).
package org.alnora.kernel.handlers;

public class InvalidUserException extends Exception {
    public InvalidUserException() {
    }

    public InvalidUserException(String message) {
        super(message);
    }
}
