// Stand-in for the kernel's client API (the kernel can't be had).
package org.alnora.kernel.handlers;

public class SessionHandlerException extends Exception {
    public SessionHandlerException() {
    }

    public SessionHandlerException(String message) {
        super(message);
    }
}
