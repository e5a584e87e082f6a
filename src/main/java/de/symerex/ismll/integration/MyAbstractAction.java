package de.symerex.ismll.integration;

import java.applet.AppletContext;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.alnora.kernel.dto.XMUser;
import org.alnora.scratchpad.tools.Application;
import org.alnora.simpleimpl.ws.XMSessionHandlerWS;

/**
 * An entry of "Open in ...", named after its application: a click configures the redirect on the
 * kernel and opens its URL.
 */
public abstract class MyAbstractAction extends AbstractAction {
    private final Application application;
    /**
     * These three are set after construction; if never set, they stay null and are used as they
     * are.
     */
    private XMUser xmUser;
    private XMSessionHandlerWS sessionHandler;
    private AppletContext appletContext;

    public MyAbstractAction(Application application) {
        // The entry's text is the application's name.
        super(application.getName());
        this.application = application;
    }

    public void setXmUser(XMUser xmUser) {
        this.xmUser = xmUser;
    }

    public void setSessionHandler(XMSessionHandlerWS sessionHandler) {
        this.sessionHandler = sessionHandler;
    }

    public void setAppletContext(AppletContext appletContext) {
        this.appletContext = appletContext;
    }

    /**
     * Opens the application's URL in the applet context when one is set, else in the browser.
     */
    public void actionPerformed(ActionEvent event) {
        // Declared outside the try, so the error message can name the URL when only opening it
        // failed.
        URL url = null;
        try {
            url = XMediaIntegration.configureForRedirect(application, sessionHandler, xmUser);
            if (appletContext != null) {
                appletContext.showDocument(url);
            } else {
                // Desktop.getDesktop throws UnsupportedOperationException where no desktop is
                // supported, and toURI throws URISyntaxException; the dialog below reports both.
                Desktop.getDesktop().browse(url.toURI());
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, (url == null ? "" : "Could not open " + url + "\n") + e.getMessage(),
                    "An Exception occurred!", JOptionPane.OK_OPTION);
        }
    }

    /**
     * The query string of the redirect, with both values encoded.
     */
    static String createAddition(XMUser xmUser, UUID uuid) {
        // Gives "uuid=<uuid>&user=<name>", e.g. ending "&user=alice". The test reads the uuid back
        // as everything before the first "&".
        return "uuid=" + XMediaIntegration.urlEncode(uuid.toString()) + "&user=" + XMediaIntegration.urlEncode(xmUser.getName());
    }

    /**
     * Each param's name to its value, and "resource" to the resource's uri when there is one.
     */
    static HashMap<String, String> buildMap(Application application) {
        HashMap<String, String> map = new HashMap<String, String>();
        // When two params share a name, the last one wins; a param named "resource" is replaced
        // when the application has a resource.
        for (Application.Param param : application.getParam()) {
            map.put(param.getName(), param.getValue());
        }
        if (application.getResource() != null) {
            map.put("resource", application.getResource().getUri());
        }
        return map;
    }

    /**
     * The application's parameters, and "resource" to the target.
     */
    static HashMap<String, String> buildMap(org.alnora.kernel.scratchpad.Application application, URI target) {
        // The parameters are copied, so adding "resource" leaves the application's own map
        // unchanged; a parameter named "resource" is overwritten by the target.
        HashMap<String, String> map = new HashMap<String, String>(application.getParameters());
        map.put("resource", target.toString());
        return map;
    }
}
