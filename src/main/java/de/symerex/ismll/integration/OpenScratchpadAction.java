/*
 * Opens the scratchpad address held by the shared ConfigurationDTO in the desktop browser, reading
 * the address again on every click.
 */
package de.symerex.ismll.integration;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * "Open ScratchPad": opens the configured scratchpad address in the browser.
 */
public class OpenScratchpadAction extends AbstractAction {
    private final ConfigurationDTO configurationDto;

    public OpenScratchpadAction(ConfigurationDTO configurationDto) {
        super("Open ScratchPad");
        this.configurationDto = configurationDto;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // A null address, stored when the field was left blank, makes new URI throw, and a
            // malformed one throws URISyntaxException; both end in the dialog that names the
            // address.
            Desktop.getDesktop().browse(new URI(configurationDto.getScratchpadAddress()));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Could not open " + configurationDto.getScratchpadAddress() + "\n"
                    + e.getMessage(), "An Exception occurred!", JOptionPane.OK_OPTION);
        }
    }
}
