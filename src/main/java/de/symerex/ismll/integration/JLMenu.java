package de.symerex.ismll.integration;

import javax.swing.JMenu;

/**
 * The "Open in ..." menu, whose menu-selected event can be fired from outside.
 */
public class JLMenu extends JMenu {

    public JLMenu(String s) {
        super(s);
    }

    /**
     * JMenu declares this method protected; overriding it as public lets code outside the menu
     * fire the menu-selected event.
     */
    @Override
    public void fireMenuSelected() {
        super.fireMenuSelected();
    }
}
