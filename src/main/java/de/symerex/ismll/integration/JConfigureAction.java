/*
 * Shows a modal OK/Cancel dialog whose two text fields are prefilled from the shared
 * ConfigurationDTO, and on OK writes both values back. Cancelling or closing the dialog leaves the
 * configuration untouched. Blank input is stored as null, and ConfigurationDTO marks a change only
 * when a new value differs from the old one.
 */
package de.symerex.ismll.integration;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * "Configure ...": edits the web services and scratchpad addresses of the configuration.
 */
public class JConfigureAction extends AbstractAction {
    private final ConfigurationDTO configurationDto;

    public JConfigureAction(ConfigurationDTO configurationDto) {
        super("Configure ...");
        this.configurationDto = configurationDto;
    }

    public void actionPerformed(ActionEvent event) {
        JTextField webServicesAddress = new JTextField(configurationDto.getWebServicesAddress(), 30);
        JTextField scratchpadAddress = new JTextField(configurationDto.getScratchpadAddress(), 30);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel("Web services address:"));
        panel.add(webServicesAddress);
        panel.add(new JLabel("ScratchPad address:"));
        panel.add(scratchpadAddress);

        // showConfirmDialog blocks until the dialog closes, and only the OK answer writes
        // anything.
        if (JOptionPane.showConfirmDialog(null, panel, "Configure ...", JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION) {
            configurationDto.setWebServicesAddress(emptyToNull(webServicesAddress.getText()));
            configurationDto.setScratchpadAddress(emptyToNull(scratchpadAddress.getText()));
        }
    }

    private static String emptyToNull(String text) {
        return text.trim().isEmpty() ? null : text.trim();
    }
}
