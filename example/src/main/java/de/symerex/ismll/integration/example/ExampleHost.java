/*
 * Starts a Swing window that lists the URIs given on the command line. A right-click over a row
 * selects that row and shows the popup menu XMediaIntegration builds for its URI. The connection
 * gets its user from the first argument before the integration is built, and the list and frame
 * are then made on the event thread.
 */
package de.symerex.ismll.integration.example;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import de.symerex.ismll.integration.XMediaIntegration;
import de.symerex.ismll.integration.XMediaKernelWSConnection;
import org.alnora.kernel.dto.XMUser;

/**
 * A host of the library: lists the URIs given and shows the integration's popup for the one that is
 * right-clicked. Usage: ExampleHost user-name uri...; the kernel's address comes from the system
 * property integration.webServicesAddress.
 */
public class ExampleHost {

    public static void main(final String[] args) {
        XMediaKernelWSConnection connection = new XMediaKernelWSConnection();
        // args[0] is the user name; with no arguments this throws ArrayIndexOutOfBoundsException
        // before any window appears.
        connection.setXmUser(new XMUser(args[0]));
        final XMediaIntegration integration = new XMediaIntegration(connection);

        // Swing components are created and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Every argument after the user name becomes a list row; with only a user name the
                // list is empty.
                String[] uris = new String[args.length - 1];
                System.arraycopy(args, 1, uris, 0, uris.length);
                final JList<String> list = new JList<String>(uris);
                list.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        // locationToIndex gives the nearest row even below the last one, or -1
                        // when the list is empty, hence the index check.
                        int index = list.locationToIndex(e.getPoint());
                        if (SwingUtilities.isRightMouseButton(e) && index >= 0) {
                            list.setSelectedIndex(index);
                            // URI.create throws IllegalArgumentException for a row that isn't a
                            // valid URI.
                            integration.createPopupMenu(URI.create(list.getModel().getElementAt(index)))
                                    .show(list, e.getX(), e.getY());
                        }
                    }
                });
                JFrame frame = new JFrame("Integration example");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(new JScrollPane(list));
                frame.setSize(400, 300);
                frame.setVisible(true);
            }
        });
    }
}
