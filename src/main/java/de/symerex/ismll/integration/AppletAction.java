package de.symerex.ismll.integration;

import org.alnora.scratchpad.tools.Application;

/**
 * Opens an applet tool through its page.
 */
public class AppletAction extends MyAbstractAction {

    /**
     * Behaves exactly as MyAbstractAction; only the type differs.
     */
    public AppletAction(Application application) {
        super(application);
    }
}
