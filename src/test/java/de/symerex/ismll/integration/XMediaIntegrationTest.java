/*
 * Tests the popup against a kernel that is published on a free localhost port for the whole class,
 * and whose address is also set as the system property ConfigurationDTO reads. Each test builds an
 * integration for a named user whose AppletContext only records the URLs passed to showDocument,
 * so opening a tool can be observed without a browser. Menus are filled asynchronously, so helpers
 * poll on the event thread until "Open in ..." has settled before asserting. stored reads back
 * what the kernel's session handler holds under a redirect's uuid, to check the parameters that
 * were sent.
 */
package de.symerex.ismll.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;

import org.alnora.kernel.dto.XMUser;
import org.alnora.scratchpad.hashmap.Hashmap;
import org.alnora.scratchpad.tools.Application;
import org.alnora.simpleimpl.StandInKernel;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the popup against the stand-in kernel, published on a free localhost port.
 */
public class XMediaIntegrationTest {
    private static final URI IMAGE = URI.create("http://example.org/images/cat.png");
    private static final URI TEXT = URI.create("http://example.org/texts/a.txt");
    private static String address;
    private static StandInKernel kernel;
    /**
     * URLs passed to the recording AppletContext, in call order; each test instance starts with an
     * empty list.
     */
    private final List<URL> shown = new ArrayList<URL>();
    /**
     * Set when createJSPAction runs on any thread other than the event thread.
     */
    private boolean builtOffEventThread;

    @BeforeClass
    public static void publishKernel() throws Exception {
        // Port 0 lets the system choose a free port; the socket is closed so the kernel can bind
        // that port.
        ServerSocket socket = new ServerSocket(0);
        address = "http://localhost:" + socket.getLocalPort() + "/kernel/ws/";
        socket.close();
        kernel = StandInKernel.publish(address, new File("stubs/applications.xml"));
        // ConfigurationDTO reads this property when it is constructed, so it must be set before
        // any integration is built.
        System.setProperty("integration.webServicesAddress", address);
    }

    @AfterClass
    public static void stopKernel() {
        kernel.stop();
    }

    private XMediaIntegration integration(String user) {
        XMediaKernelWSConnection connection = new XMediaKernelWSConnection() {
            @Override
            public JspAction createJSPAction(Application application) {
                // A sticky flag: once a single call happens off the event thread it stays true.
                builtOffEventThread |= !SwingUtilities.isEventDispatchThread();
                return super.createJSPAction(application);
            }
        };
        connection.setXmUser(new XMUser(user));
        // A dynamic proxy implements AppletContext and returns null from every method, recording
        // only the URL given to showDocument. Because a context is set, MyAbstractAction takes the
        // applet-context path instead of Desktop.browse.
        connection.setAppletContext((AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppletContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showDocument")) {
                        shown.add((URL) args[0]);
                    }
                    return null;
                }));
        return new XMediaIntegration(connection);
    }

    /** Waits until the request has filled "Open in ...", and the bookmark entries have checked their state. */
    private static JMenu openIn(JPopupMenu popup) throws Exception {
        // The test expects "Open in ..." as the popup's first component.
        final JMenu openIn = (JMenu) popup.getComponent(0);
        waitFor(() -> settled(openIn));
        return openIn;
    }

    /** Checks the condition on the event thread, which fills the menus. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        final boolean[] met = new boolean[1];
        // Polls at most 300 times, 50 ms apart, so about 15 seconds pass before the assertion
        // fails.
        for (int i = 0; i < 300 && !met[0]; i++) {
            Thread.sleep(50);
            // invokeAndWait runs the check on the event thread, where the menus are changed, and
            // returns its result through the one-element array.
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0]);
    }

    private static boolean settled(JMenu openIn) {
        int n = openIn.getItemCount();
        // Settled means either the last entry is an ExceptionAction, or the last is Remove
        // bookmark and its enabled state differs from Add bookmark just above it. Both entries
        // start enabled, as AbstractAction is by default, and successful checks leave them
        // opposite, so a difference shows that both have checked.
        Action last = n == 0 ? null : openIn.getItem(n - 1).getAction();
        return last instanceof _RequestTools.ExceptionAction
                || last instanceof RemoveBookmarkAction && last.isEnabled() != openIn.getItem(n - 2).getAction().isEnabled();
    }

    private static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            // JMenu.getItem returns null for a separator, so separators appear as null in the
            // list.
            texts.add(menu.getItem(i) == null ? null : menu.getItem(i).getText());
        }
        return texts;
    }

    /** The map stored at the stand-in under the uuid of the URL. */
    private static Map<String, String> stored(String user, URL url) throws Exception {
        // Keeps the text between "uuid=" and the first "&", so a query "uuid=X&user=alice" yields
        // X.
        String uuid = url.getQuery().replaceAll("^uuid=([^&]*)&.*$", "$1");
        // The stored string is URL-decoded into the XML of a hashmap element, which is then
        // unmarshalled and flattened into a name-to-value map.
        String xml = URLDecoder.decode(kernel.sessionHandler.properties.get(user).get(uuid), "UTF-8");
        Hashmap hashmap = (Hashmap) JAXBContext.newInstance(Hashmap.class).createUnmarshaller().unmarshal(new StringReader(xml));
        Map<String, String> map = new HashMap<String, String>();
        for (Hashmap.Entry entry : hashmap.getEntry()) {
            map.put(entry.getName(), entry.getValue());
        }
        return map;
    }

    @Test
    public void openInListsTheToolsOfTheResourceThenTheBookmarkEntries() throws Exception {
        XMediaIntegration integration = integration("alice");
        JPopupMenu popup = integration.createPopupMenu(IMAGE);
        // The image's two tools come first, then a separator (null), then the two bookmark
        // entries.
        assertEquals(Arrays.asList("Annotator", "Image Viewer", null, "Add bookmark", "Remove bookmark"), texts(openIn(popup)));
        // Asking again for the same URI is expected to return the very same popup.
        assertSame(popup, integration.createPopupMenu(IMAGE));
        assertEquals(Arrays.asList("Annotator", "Text Tagger", null, "Add bookmark", "Remove bookmark"),
                texts(openIn(integration.createPopupMenu(TEXT))));
        // Every tool entry must have been built on the event thread.
        assertFalse(builtOffEventThread);

        // Building a second integration must not start a second thread of this name: exactly one
        // must exist, and it must be a daemon.
        integration("bob");
        List<Boolean> animatorsDaemon = new ArrayList<Boolean>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Altering request name Thread")) {
                animatorsDaemon.add(thread.isDaemon());
            }
        }
        assertEquals(Arrays.asList(true), animatorsDaemon);
    }

    @Test
    public void aUserWithoutANameGetsNoTools() throws Exception {
        // A user with a null name is expected to get one entry reporting no exception, and neither
        // tools nor bookmark entries.
        assertEquals(Arrays.asList("No Exception has occurred."), texts(openIn(integration(null).createPopupMenu(IMAGE))));
    }

    @Test(timeout = 30000)
    public void aToolOpensThroughTheRedirectStoredAtTheKernel() throws Exception {
        JMenu openIn = openIn(integration("alice").createPopupMenu(IMAGE));
        // Item 1 is "Image Viewer". Calling its action directly skips the menu but still goes
        // through the recording AppletContext.
        openIn.getItem(1).getAction().actionPerformed(null);
        // The URL joins the default scratchpad address, the tool's redirect page and the query
        // built by createAddition; a UUID string is 36 characters of hex digits and hyphens.
        assertTrue(shown.get(0).toString().matches(
                "http://localhost:8080/Scratchpad/integration/applet\\.jsp\\?uuid=[-0-9a-f]{36}&user=alice"));
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("width", "640");
        expected.put("src", "org.alnora.tools.ImageViewer.class");
        expected.put("resource", IMAGE.toString());
        assertEquals(expected, stored("alice", shown.get(0)));

        // Item 1 of the text's menu is "Text Tagger", whose stored map must carry its page under
        // jsp:targetURL.
        openIn(integration("alice").createPopupMenu(TEXT)).getItem(1).getAction().actionPerformed(null);
        assertTrue(shown.get(1).toString().startsWith("http://localhost:8080/Scratchpad/integration/tagger.jsp?uuid="));
        assertEquals("http://localhost:8080/Scratchpad/tools/tagger.jsp", stored("alice", shown.get(1)).get("jsp:targetURL"));
    }

    @Test(expected = ConfiguringException.class)
    public void anUnsupportedTypeIsNotConfigured() throws Exception {
        Application application = new Application();
        application.setType("flash");
        // The type "flash" must be rejected with ConfiguringException, and no session handler is
        // given.
        XMediaIntegration.configureForRedirect(application, null, new XMUser("alice"));
    }

    @Test
    public void theKernelsApplicationIsConfiguredForTheTarget() throws Exception {
        // The kernel's own Application type, built from a type and a source. Its parameters are
        // copied into the stored map, together with jsp:targetURL and the target as resource.
        org.alnora.kernel.scratchpad.Application application =
                new org.alnora.kernel.scratchpad.Application("jsp", "http://localhost:8080/Scratchpad/tools/annotator.jsp");
        application.getParameters().put("mode", "view");
        URL url = XMediaIntegration.configureForRedirect(application, kernel.sessionHandler, new XMUser("carol"), TEXT);
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("mode", "view");
        expected.put("jsp:targetURL", application.getSrc());
        expected.put("resource", TEXT.toString());
        assertEquals(expected, stored("carol", url));
    }

    @Test
    public void bookmarksAreAddedAndRemovedPerUser() throws Exception {
        // A resource no other test bookmarks, so both users start without a bookmark.
        URI resource = URI.create("http://example.org/texts/bookmarked.txt");
        JMenu alices = openIn(integration("alice").createPopupMenu(resource));
        // Items 3 and 4 come after the two tools and the separator.
        Action add = alices.getItem(3).getAction();
        Action remove = alices.getItem(4).getAction();
        assertTrue(add.isEnabled() && !remove.isEnabled());

        add.actionPerformed(null);
        assertTrue(kernel.bookmarksHandler.isBookmarked(resource, new XMUser("alice")));
        // Both entries must have flipped state after the change, which requires the manager's fire
        // to reach them.
        assertTrue(!add.isEnabled() && remove.isEnabled());
        // Bookmarks are per user, so Bob's Add bookmark stays enabled for the same resource.
        assertTrue(openIn(integration("bob").createPopupMenu(resource)).getItem(3).isEnabled());

        remove.actionPerformed(null);
        assertFalse(kernel.bookmarksHandler.isBookmarked(resource, new XMUser("alice")));
        assertTrue(add.isEnabled() && !remove.isEnabled());
    }

    @Test
    public void configuringTheAddressLetsAHoverListTheTools() throws Exception {
        // Restoring the property right after the popup is built leaves this popup without an
        // address, as the ExceptionAction first entry confirms, while later integrations read the
        // property again.
        System.clearProperty("integration.webServicesAddress");
        JPopupMenu popup = integration("alice").createPopupMenu(IMAGE);
        System.setProperty("integration.webServicesAddress", address);
        final JMenu openIn = openIn(popup);
        assertTrue(openIn.getItem(0).getAction() instanceof _RequestTools.ExceptionAction);

        // The test expects the configure item as the popup's last component.
        final JMenuItem configure = (JMenuItem) popup.getComponent(popup.getComponentCount() - 1);
        // Uses invokeLater rather than invokeAndWait, because the click opens a modal dialog and
        // an invokeAndWait call would block until that dialog closed.
        SwingUtilities.invokeLater(configure::doClick);
        waitFor(() -> showingDialog() != null);
        JDialog dialog = showingDialog();
        final List<Component> fields = find(dialog, JTextField.class);
        final JButton ok = (JButton) find(dialog, JButton.class).get(0);
        assertEquals("OK", ok.getText());
        // Field 0 is the web services address, and OK stores it into the configuration.
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) fields.get(0)).setText(address);
            ok.doClick();
        });
        waitFor(() -> {
            // A synthetic mouse move over "Open in ..." is sent on each poll, because the test
            // expects hovering to fetch the tools again once the address is set.
            openIn.dispatchEvent(new MouseEvent(openIn, MouseEvent.MOUSE_MOVED, 0, 0, 1, 1, 0, false));
            return settled(openIn) && openIn.getItem(0).getAction() instanceof JspAction;
        });
        assertEquals(Arrays.asList("Annotator", "Image Viewer"), texts(openIn).subList(0, 2));
    }

    /**
     * Returns the first dialog that is showing, or null while none has appeared yet.
     */
    private static JDialog showingDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Searches depth-first in component order and does not search inside a component that already
     * matches.
     */
    private static List<Component> find(Container container, Class<?> type) {
        List<Component> found = new ArrayList<Component>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(component);
            } else if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
