package de.symerex.ismll.integration;

/**
 * Thrown when the tools of a resource can't be requested from the kernel.
 */
public class IntegrationException extends Exception {

    /**
     * No web services address is configured.
     */
    public IntegrationException() {
        super("No web services address is configured.");
    }

    /**
     * getMessage gives the cause's toString, as Exception(Throwable) sets it.
     */
    public IntegrationException(Throwable cause) {
        super(cause);
    }
}
