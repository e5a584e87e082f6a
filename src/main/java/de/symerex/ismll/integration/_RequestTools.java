/*
 * Background task that asks a tool request factory for the applications working on one resource
 * and refills a submenu with an action for each jsp or applet tool, followed by the bookmark add
 * and remove entries. The factory call runs on the calling thread, and the menu work runs on the
 * Swing event thread. setMenu and setPopupMenu must be called before run, since the Swing part
 * uses both; the applet context is optional and is handed to each action. A factory failure
 * becomes a single ExceptionAction entry, and after a rebuild BookmarkManager lets each bookmark
 * action recheck its state.
 */
package de.symerex.ismll.integration;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.alnora.scratchpad.tools.Application;

class _RequestTools implements Runnable {
    private final Logger log = Logger.getLogger(getClass());
    private final URI targetResource;
    /**
     * Set by setMenu; run needs it non-null, and the same menu is cleared and refilled on each
     * run.
     */
    private JLMenu toolsMenu;


    private JPopupMenu popupMenu;

    //TOOLS
    private final XMediaToolRequestFactory xMediaToolRequestFactory;

    private final ConfigurationDTO configurationDto;

    AppletContext context;

    private BookmarkManager manager = new BookmarkManager();

    private AddBookmarkAction addBookmarkAction;
    private RemoveBookmarkAction removeBookmarkAction;

    public URI getTargetResource() {
        return targetResource;
    }


    public XMediaToolRequestFactory getXMediaToolRequestFactory() {
        return xMediaToolRequestFactory;
    }

    public ConfigurationDTO getConfigurationDto() {
        return configurationDto;
    }

    public _RequestTools(URI targetResource, XMediaToolRequestFactory xMediaToolRequestFactory, ConfigurationDTO configurationDto) {
        this.targetResource = targetResource;
        this.xMediaToolRequestFactory = xMediaToolRequestFactory;
        this.configurationDto = configurationDto;

        // Built once, after the fields above are set, so these same two instances are added to the
        // menu again on every successful run.
        addBookmarkAction = new AddBookmarkAction(this, manager, this.configurationDto);
        removeBookmarkAction = new RemoveBookmarkAction(this, manager, this.configurationDto);

        log.trace(toString() + " instantiated.");
    }

    protected Logger getLogger() {
        return log;
    }

    public AppletContext getContext() {
        return context;
    }

    public void setContext(AppletContext context) {
        this.context = context;
    }

    /**
     * Runs off the Swing thread and rebuilds the submenu on the event thread. Each run replaces the
     * submenu content completely, so rerunning it after a configuration change does not duplicate
     * entries.
     */
    public void run() {
        log.trace(String.format("Entering %1$s.%2$s()", Runnable.class.getSimpleName(), "run"));

        log.trace("Querying X-Media Tool Request Factory for Tools working on \"" + targetResource + "\" ...");

        Application[] applications = null;

        IntegrationException e = null;
        try {
            applications = xMediaToolRequestFactory.request(targetResource, configurationDto);
        } catch (IntegrationException e1) {
            log.error(e1.getMessage(), e1);
            e = e1;

        }

        // The request above runs off the Swing thread; the menu is rebuilt on the event thread.
        final Application[] found = applications;
        final IntegrationException failure = e;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                toolsMenu.removeAll();

                // Three outcomes: tools were found; a failure occurred, which gives an exception
                // entry; or the result is null or empty with no failure, as when the kernel
                // connection returns Application[0] for a rejected user, which gives the "No
                // Exception has occurred." entry.
                if (found != null && found.length != 0 && failure == null) {
                    for (Application f : found) {
                        // The two checks are independent; a type other than "jsp" or "applet" adds
                        // nothing, yet it still counts toward the non-empty result.
                        if (f.getType().equals("jsp")) {

                            JspAction a =
                                    xMediaToolRequestFactory.createJSPAction(f);
                            a.setAppletContext(getContext());
                            toolsMenu.add(a);
                        }
                        if (f.getType().equals("applet")) {
                            AppletAction a =
                                    xMediaToolRequestFactory.createAppletAction(f);
                            a.setAppletContext(getContext());
                            toolsMenu.add(a);
                        }
                    }
                    // The separator and bookmark entries appear whenever at least one application
                    // came back, even if none of them had a supported type.
                    toolsMenu.addSeparator();
                    //new bookmark
                    toolsMenu.add(addBookmarkAction);
                    toolsMenu.add(removeBookmarkAction);
                    // Runs after the bookmark entries are in the menu; checkState is called on
                    // each listener the manager holds.
                    manager.fire();

                } else {
                    final AbstractAction content;

                    if (failure != null) {
                        content = new ExceptionAction(failure);
                    } else {
                        content = new ExceptionAction("No Exception has occurred.");
                    }


                    toolsMenu.add(content);

                }

                toolsMenu.invalidate();
                toolsMenu.repaint();

                popupMenu.invalidate();
                popupMenu.repaint();
                // Hiding and then showing the open popup makes it lay out again at the size of the
                // refilled submenu.
                popupMenu.setVisible(false);
                popupMenu.setVisible(true);

                //"Simulate" a nested click, to invoke the request-thread ...
                toolsMenu.fireMenuSelected();
            }
        });
    }

    void setMenu(JLMenu menu) {
        this.toolsMenu = menu;
    }

    void setPopupMenu(JPopupMenu menu) {
        this.popupMenu = menu;
    }

    /**
     * Menu entry labelled with the exception's message or the given text; selecting it shows a
     * dialog only when it was built from an exception.
     */
    public static class ExceptionAction extends AbstractAction {

        private IntegrationException exception;

        public ExceptionAction(IntegrationException e) {
            super(e.getMessage());
            this.exception = e;
        }

        public ExceptionAction(String s) {
            super(s);
        }


        public void actionPerformed(ActionEvent e) {
            // created without an exception: nothing to show
            if (exception == null) {
                return;
            }
            JOptionPane.showMessageDialog(null, exception.getMessage(), "An Exception occurred!",
                    JOptionPane.OK_OPTION);
        }
    }

    /**
     * Keeps bookmark actions in the order they were added; fire calls checkState on each one and
     * does nothing when none were added.
     */
    static class BookmarkManager {

        private Vector<BookmarkAbstractAction> listener = new Vector<BookmarkAbstractAction>();

        public BookmarkManager() {
        }

        public void addListener(BookmarkAbstractAction action) {
            listener.add(action);
        }

        public void fire() {
            for (BookmarkAbstractAction action : listener) {
                action.checkState();
            }
        }

    }
}
