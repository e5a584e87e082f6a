package de.symerex.ismll.integration;

/**
 * Thrown when a tool can't be configured for the redirect.
 */
public class ConfiguringException extends Exception {

    public ConfiguringException(String message) {
        super(message);
    }

    /**
     * getMessage gives the cause's toString, as Exception(Throwable) sets it.
     */
    public ConfiguringException(Throwable cause) {
        super(cause);
    }
}
