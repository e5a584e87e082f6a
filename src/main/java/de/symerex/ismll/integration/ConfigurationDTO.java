package de.symerex.ismll.integration;

/**
 * The addresses a popup works with. The first values come from the system properties
 * <code>integration.webServicesAddress</code> and <code>integration.scratchpadAddress</code>.
 */
public class ConfigurationDTO {
    /**
     * Null when the property is not set; setWebServicesAddress may also store null.
     */
    private String webServicesAddress = System.getProperty("integration.webServicesAddress");
    private String scratchpadAddress = System.getProperty("integration.scratchpadAddress", "http://localhost:8080/Scratchpad/");
    /**
     * Set by either setter when the value differs, and cleared only by hasChangedValues.
     */
    private boolean changed = false;

    public String getWebServicesAddress() {
        return webServicesAddress;
    }

    public synchronized void setWebServicesAddress(String webServicesAddress) {
        // |= keeps a mark already set; storing an equal value never sets it.
        changed |= !equal(this.webServicesAddress, webServicesAddress);
        this.webServicesAddress = webServicesAddress;
    }

    public String getScratchpadAddress() {
        return scratchpadAddress;
    }

    public synchronized void setScratchpadAddress(String scratchpadAddress) {
        changed |= !equal(this.scratchpadAddress, scratchpadAddress);
        this.scratchpadAddress = scratchpadAddress;
    }

    /**
     * Tells whether a value changed since this was last asked, and clears the mark.
     */
    public synchronized boolean hasChangedValues() {
        // Reading and clearing happen under one lock, so only one caller sees each change.
        boolean result = changed;
        changed = false;
        return result;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
