package de.symerex.ismll.integration;

import org.alnora.scratchpad.tools.Application;

/**
 * Opens a jsp tool through its dispatcher.
 */
public class JspAction extends MyAbstractAction {

    /**
     * Behaves exactly as MyAbstractAction; only the type differs.
     */
    public JspAction(Application application) {
        super(application);
    }
}
