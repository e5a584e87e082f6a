package de.symerex.ismll.integration;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.UUID;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.SessionHandlerException;
import org.alnora.kernel.handlers.XMSessionHandler;
import org.alnora.scratchpad.hashmap.Hashmap;
import org.alnora.scratchpad.hashmap.ObjectFactory;
import org.alnora.scratchpad.tools.Application;
import org.alnora.simpleimpl.ws.XMSessionHandlerWS;

/**
 * General Class for the integration. You will find some Useful methods:
 * <ul>
 * <li>{@link #createPopupMenu(URI)}: Creates a certain Popup-Menu which can be
 * used to request the X-Media ScratchPad.</li>
 * <li>{@link #configureForRedirect(Application, XMSessionHandlerWS, XMUser)}:
 * stores the parameters of a tool as a session property and creates the URL
 * which redirects to that tool.</li>
 * </ul>
 *
 */
public class XMediaIntegration {
    /**
     * Waittime between alternating  Names
     */
    protected static final long SLEEP_TIME = 500l;
    private final static Logger log;
    private final XMediaToolRequestFactory factory;
    private final static String QUERYING_STRING;


    static {
        // The logger is set up before CURRENTLY_LOADING so that the static initializer runs in a
        // fixed order; CURRENTLY_LOADING is assigned here even though its declaration appears
        // further down.
        log = Logger.getLogger(XMediaIntegration.class);
        log.addAppender(new ConsoleAppender(new SimpleLayout()));
        log.setLevel(Level.DEBUG);
        QUERYING_STRING = "querying X-Media-Kernel";
        // One shared menu item for every instance and every popup; one animation thread rewrites
        // its text.
        CURRENTLY_LOADING = new JMenuItem(QUERYING_STRING);
    }

    public static final JMenuItem
            CURRENTLY_LOADING;

    /**
     * Default Constrcutor which uses {@link XMediaKernelWSConnection}.
     */
    public XMediaIntegration() {
        this(new XMediaKernelWSConnection());
    }

    public XMediaIntegration(XMediaToolRequestFactory factory) {
        this.factory = factory;

        // Cycles the placeholder text every SLEEP_TIME ms through 0 to 3 trailing dots, e.g.
        // "querying X-Media-Kernel..." when i % 4 == 3. The first instance starts the thread for
        // all; it is a daemon, so it does not keep the program running.
        if (alteringThread != null) {
            return;
        }
        alteringThread = new Thread(new Runnable() {
            public void run() {
                int i = 0;
                StringBuilder builder = new StringBuilder();
                while (!Thread.interrupted()) {

                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException e) {
                        return;
                    }

                    // The builder is reused on every tick, so it must be emptied before the text
                    // is rebuilt.
                    builder.setLength(0);

                    builder.append(QUERYING_STRING);

                    for (int j = 0; j < i % 4; j++) {
                        builder.append(".");
                    }
                    i++;
                    // The counter is reset well before it could overflow; 10000000 is divisible by
                    // 4, so the dot pattern continues without a jump.
                    if (i == 10000000) {
                        i = 0;
                    }

                    // The text is set on the Swing thread.
                    final String text = builder.toString();
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            CURRENTLY_LOADING.setText(text);
                        }
                    });
                }
            }
        }, "Altering request name Thread");

        alteringThread.setPriority(Thread.MIN_PRIORITY);
        alteringThread.setDaemon(true);
        alteringThread.start();

    }

    /**
     * Short accesor, sinece its a static Log
     *
     * @return The general logger which streams all logs to a
     *         {@link ConsoleAppender}.
     */
    protected static Logger getLogger() {
        return log;
    }


    /**
     * Builds a new Popup Menu for the given resource (i.e. PersonalityURL);
     * it always will return the same Popup-Menu, unless you query a different
     * Resource.
     *
     * @param resource - the Resource to be queried for.
     * @return Popup which contains other submenues
     */
    public JPopupMenu createPopupMenu(URI resource) {

        // The menu is cached per resource; a null resource never hits the cache, so it always gets
        // a fresh menu.
        if (oldresource!=null && oldMenu!=null && oldresource.equals(resource)) {
            log.trace("Returning old Menu, since the resource has not changed.");
            return oldMenu;
        }

        final ConfigurationDTO config = new ConfigurationDTO();

        log.trace("Requesting tools for " + resource);

        JPopupMenu popupMenu = new JPopupMenu();

        //Build Open menu
        JLMenu openIn = new JLMenu("Open in ...");
        popupMenu.add(openIn);

        //Request the tools in the background, using the configuration
        final _RequestTools req = new _RequestTools(resource, factory, config);
        if (factory instanceof XMediaKernelWSConnection) {
            req.setContext(((XMediaKernelWSConnection) factory).getAppletContext());
        }

        // The tool request is repeated only while the configuration reports changed values, and at
        // most one request runs at a time: currentlyLoading is cleared by the waiter thread once
        // the request thread has finished.
        openIn.addMouseMotionListener(new MouseMotionListener() {

            volatile boolean currentlyLoading = false;

            public void mouseDragged(MouseEvent e) {
            }

            public void mouseMoved(MouseEvent e) {
                if (!config.hasChangedValues()) {
                    return;
                }

                if (!currentlyLoading) {
                    currentlyLoading = true;

                    final Thread request = new Thread(req);

                    final Thread waiter = new Thread(new Runnable() {
                        public void run() {
                            try {
                                request.join();
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            } finally {
                                currentlyLoading = false;
                            }
                        }
                    });
                    request.start();
                    waiter.start();

                }

            }
        });


        // The placeholder stays in the submenu until _RequestTools.run calls removeAll and fills
        // the submenu with the results.
        openIn.add(CURRENTLY_LOADING);

        // Both menus must be set before the thread starts, because run() uses them without a null
        // check.
        req.setMenu(openIn);

        req.setPopupMenu(popupMenu);

        new Thread(req).start();

        // The cache is updated before the separator and the actions are added, but it holds the
        // same object, so the cached menu ends up complete.
        oldresource = resource;
        oldMenu = popupMenu;


        popupMenu.addSeparator();

        //Configuration
        popupMenu.add(new OpenScratchpadAction(config));
        popupMenu.add(new JConfigureAction(config));

        log.trace("Returning PopupMenu-stub...");

        return popupMenu;
    }

    private URI oldresource;
    private JPopupMenu oldMenu;
    static Thread alteringThread;

    /**
     * Stores the parameters of the given application as a session property and
     * creates the URL which redirects to the application.
     *
     * @throws ConfiguringException
     */
    public static URL configureForRedirect(Application application,
                                           XMSessionHandlerWS xmSessionHandlerWS, XMUser xmUser) throws ConfiguringException {
        /**
         * <ul> <li>jsp: System will built an url for the targeted jsp, all data will be stored as a session property.
         * The dispatcher is configurable in the <code>Application</code>-bean; default is
         * <code>http://localhost:8080/Scratchpad/integration/jspDispatcher.jsp</code>.
         * </ul>
         */

        final String uriKey;
        // Name of the application parameter that may override the default dispatcher address.
        final String addressKey;

        /**
         * Strategy depends wanted target application type
         */
        if (application.getType().equals("jsp")) {
            uriKey = "jsp:targetURL";
            addressKey = "jsp:dispatchURL";
        } else if (application.getType().equals("applet")) {
            uriKey = "src";
            addressKey = "applet:place";
        } else {
            throw new ConfiguringException("Unsupported Application type. Please update your integration library or check your configuration. To strategy was found for " + application.getType());
        }

        // The random UUID is the key of the session property and is also passed into the query
        // string, so the target side can find the stored map.
        UUID uuid = UUID.randomUUID();

        //First Find URL
        URL address = null;

        for (Application.Param param : application.getParam()) {
            log.info(param.getName() + " --> " + param.getValue());
            System.out.println(param.getName() + " --> " + param.getValue());
            if (param.getName().equals(addressKey)) {
                try {
                    address = new URL(param.getValue());
                } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
                }

                break;
            }

        }

        // Falls back to the localhost dispatcher page for the type. A MalformedURLException here
        // is only printed, and address would stay null.
        if (address == null) {
            try {
                if (application.getType().equals("jsp")) {
                    address = new URL("http://localhost:8080/Scratchpad/integration/jspDispatcher.jsp");
                } else if (application.getType().equals("applet")) {
                    address = new URL("http://localhost:8080/Scratchpad/integration/applet.jsp");
                } else {
                    throw new ConfiguringException("no base URL found, an unsupported Application type!");
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }

        String query = MyAbstractAction.createAddition(xmUser, uuid);

        log.debug("Addition:" + query);

        URL url = null;
        try {
            // Gives the form base?query. The query comes from createAddition and is not encoded
            // again here.
            url = new URL(address + "?" + query);
        } catch (MalformedURLException e1) {
            throw new RuntimeException(e1);
        }

        log.debug("URL " + url.toString());

        java.util.HashMap<String, String> map = MyAbstractAction.buildMap(application);

        // The application source is stored under the type-specific key: "jsp:targetURL" for jsp,
        // "src" for applet.
        map.put(uriKey, application.getSrc());

        log.debug("Map: " + map.toString());

        /**
         * Create the objects for the XML
         */
        ObjectFactory factory = new ObjectFactory();

        Hashmap xmlMap = factory.createHashmap();

        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            Hashmap.Entry xmlEntry = factory.createHashmapEntry();
            xmlEntry.setName(entry.getKey());
            xmlEntry.setValue(entry.getValue());
            xmlMap.getEntry().add(xmlEntry);
        }

        String context = Hashmap.class.getPackage().getName();
        StringWriter writer = new StringWriter();

        try {

            // The JAXB context is the package of the generated Hashmap class, so ObjectFactory
            // must be in that package.
            JAXBContext jc = JAXBContext.newInstance(context);

            Marshaller marshaller = jc.createMarshaller();

            marshaller.marshal(xmlMap, writer);
            log.debug("Serialized map: " + writer.toString());

            // The XML is URL-encoded as UTF-8 before it is stored under the UUID.
            xmSessionHandlerWS.setSessionProperty(uuid.toString(), urlEncode(writer.toString()), xmUser);

        } catch (SessionHandlerException e) {
            throw new ConfiguringException(e);
        } catch (InvalidUserException e) {
            throw new ConfiguringException(e);
        } catch (JAXBException e) {
            throw new ConfiguringException(e);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    /**
     * This is the redirecting software for the WebServices.
     *
     * @throws ConfiguringException
     */
    public static URL configureForRedirect(org.alnora.kernel.scratchpad.Application application,
                                           XMSessionHandler xmSessionHandler, XMUser xmUser, URI target) throws ConfiguringException {
        /**
         * <ul> <li>jsp: System will built an url for the targeted jsp, all data will be stored as a session property.
         * The dispatcher is configurable in the <code>Application</code>-bean; default is
         * <code>http://localhost:8080/Scratchpad/integration/jspDispatcher.jsp</code>.
         * </ul>
         */

        final String uriKey;
        // Same strategy as the other overload, but parameters come from a map, so the order of the
        // search is the map's iteration order.
        final String addressKey;

        /**
         * Strategy depends on application type
         */
        if (application.getType().equals("jsp")) {
            uriKey = "jsp:targetURL";
            addressKey = "jsp:dispatchURL";
        } else if (application.getType().equals("applet")) {
            uriKey = "src";
            addressKey = "applet:place";
        } else {
            throw new ConfiguringException("Unsupported Application type. Please update your integration library or check your configuration. To strategy was found for " + application.getType());
        }

        UUID uuid = UUID.randomUUID();

        //First Find URL
        URL address = null;

        for (java.util.Map.Entry<String, String> entry : application.getParameters().entrySet()) {
            log.info(entry.getKey() + " --> " + entry.getValue());
            System.out.println(entry.getKey() + " --> " + entry.getValue());
            if (entry.getKey().equals(addressKey)) {
                try {
                    address = new URL(entry.getValue());
                } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
                }

                break;
            }
        }

        if (address == null) {
            try {
                if (application.getType().equals("jsp")) {
                    address = new URL("http://localhost:8080/Scratchpad/integration/jspDispatcher.jsp");
                } else if (application.getType().equals("applet")) {
                    address = new URL("http://localhost:8080/Scratchpad/integration/applet.jsp");
                } else {
                    throw new ConfiguringException("no base URL found, an unsupported Application type!");
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
        }

        String query = MyAbstractAction.createAddition(xmUser, uuid);

        log.debug("Addition:" + query);

        URL url = null;

        try {
            url = new URL(address + "?" + query);
        } catch (MalformedURLException me) {
            throw new RuntimeException(me);
        }


        log.debug("URL " + url.toString());

        // Unlike the other overload, the target URI is also passed into the map.
        java.util.HashMap<String, String> map = MyAbstractAction.buildMap(application, target);

        map.put(uriKey, application.getSrc());

        log.debug("Map: " + map.toString());

        /**
         * Create the objects for the XML
         */
        ObjectFactory factory = new ObjectFactory();

        Hashmap xmlMap = factory.createHashmap();

        for (java.util.Map.Entry<String, String> entry : map.entrySet()) {
            Hashmap.Entry xmlEntry = factory.createHashmapEntry();
            xmlEntry.setName(entry.getKey());
            xmlEntry.setValue(entry.getValue());
            xmlMap.getEntry().add(xmlEntry);
        }

        String context = Hashmap.class.getPackage().getName();
        StringWriter writer = new StringWriter();

        try {

            JAXBContext jc = JAXBContext.newInstance(context);

            Marshaller marshaller = jc.createMarshaller();

            marshaller.marshal(xmlMap, writer);
            log.debug("Serialized map: " + writer.toString());

            xmSessionHandler.setSessionProperty(uuid.toString(), urlEncode(writer.toString()), xmUser);

        } catch (SessionHandlerException e) {
            throw new ConfiguringException(e);
        } catch (InvalidUserException e) {
            throw new ConfiguringException(e);
        } catch (JAXBException e) {
            throw new ConfiguringException(e);
        } catch (RemoteException e) {
            throw new ConfiguringException(e);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                // Here a failure to close the writer becomes a ConfiguringException, whereas the
                // other overload only prints it.
                throw new ConfiguringException(e);
            }
        }

        return url;
    }

    /**
     * URL-encodes the given parameter as UTF-8.
     */
    protected static String urlEncode(String parameter) {
        // UTF-8 is always supported, so the empty-string return is not reached in practice.
        try {
            return URLEncoder.encode(parameter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


}
