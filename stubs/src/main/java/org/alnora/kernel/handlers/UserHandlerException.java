// Stand-in for the kernel's client API (the kernel can't be had).
package org.alnora.kernel.handlers;

public class UserHandlerException extends Exception {
    public UserHandlerException() {
    }

    public UserHandlerException(String message) {
        super(message);
    }
}
