/*
 * Asks the kernel's web services which applications work on a resource, and builds the actions
 * that open them. The first request connects lazily: connect rejects a missing address, and
 * openConnection adds a trailing slash, creates the two JAX-WS ports and then sets isConnected.
 * The reply XML is given a declaration and unmarshalled with JAXB into an Applications list. A
 * user must be set before a request, and the action factories pass on the session port.
 */
package de.symerex.ismll.integration;

import java.applet.AppletContext;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.ws.Service;

import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.UserHandlerException;
import org.alnora.scratchpad.tools.Application;
import org.alnora.scratchpad.tools.Applications;
import org.alnora.simpleimpl.ws.XMApplicationsHandlerWS;
import org.alnora.simpleimpl.ws.XMSessionHandlerWS;

/**
 * Default variant, which connects to the web services of the X-Media kernel.
 *
 */
public class XMediaKernelWSConnection implements XMediaToolRequestFactory, XMKernelConstants {
    /**
     * Only request checks this flag; once it is true, later calls reuse the ports and never read
     * the address from the configuration again.
     */
    private boolean isConnected = false;
    private URL applicationsHandlerWsdl;
    private URL sessionHandlerWsdl;
    private XMApplicationsHandlerWS _applicationHandler;
    private XMSessionHandlerWS _sessionHandler;
    private XMUser xmUser;
    private AppletContext appletContext;

    /**
     * A missing address or a JAXB error throws IntegrationException, but user errors from the
     * kernel return an empty array, which _RequestTools shows as its "No Exception has occurred."
     * entry.
     */
    public Application[] request(URI resource, ConfigurationDTO configurationDto) throws IntegrationException {
        if (!isConnected) {
            try {
                connect(configurationDto);
            } catch (UserHandlerException e) {
                throw new IntegrationException(e);
            }
        }

        String xml;

        try {
            // The connection is open at this point, so getXmUser throws a RuntimeException when no
            // user has been set.
            xml = _applicationHandler.getApplicationsAsString(resource, getXmUser());
        } catch (InvalidUserException e) {
            return new Application[0];
        } catch (UserHandlerException e) {
            return new Application[0];
        }

        System.out.println(xml);
        String document = "<?xml version=\"1.0\"?>" + xml;

        String contextPath = Applications.class.getPackage().getName();
        JAXBElement<Applications> obj = null;

        try {
            JAXBContext jc = JAXBContext.newInstance(contextPath);

            Unmarshaller unmarshaller = jc.createUnmarshaller();

            StreamSource source = new StreamSource(new StringReader(document));

            // The unchecked cast assumes the root comes back as a JAXBElement of Applications; any
            // other root object fails here with a ClassCastException.
            obj = (JAXBElement<Applications>) unmarshaller.unmarshal(source);

        } catch (JAXBException e) {
            throw new IntegrationException(e);
        }

        Applications applications = obj.getValue();

        List<Application> applicationsList = applications.getApplication();

        return applicationsList.toArray(new Application[applicationsList.size()]);
    }

    /**
     * Throws IntegrationException when no address is configured or it is empty; the request then
     * ends in an exception menu entry.
     */
    private void connect(ConfigurationDTO configurationDto) throws IntegrationException, UserHandlerException {

        if (configurationDto.getWebServicesAddress() == null || configurationDto.getWebServicesAddress().isEmpty()) {
            throw new IntegrationException();
        } else {
            openConnection(configurationDto);
        }
    }

    private void openConnection(ConfigurationDTO configurationDto) throws UserHandlerException {
        assert configurationDto.getWebServicesAddress() != null;

        // Writes back into the shared configuration: an address ending in "/ws" becomes "/ws/", so
        // appending "applicationsHandler?wsdl" gives "/ws/applicationsHandler?wsdl" rather than
        // "/wsapplicationsHandler?wsdl"; an address already ending in '/' is left as it is.
        if (configurationDto.getWebServicesAddress().charAt(configurationDto.getWebServicesAddress().length() - 1) != '/') {
            configurationDto.setWebServicesAddress(configurationDto.getWebServicesAddress() + "/");
        }

        try {
            applicationsHandlerWsdl = new URL(configurationDto.getWebServicesAddress() + APPLICATIONS_HANDLER_WSDL);
            sessionHandlerWsdl = new URL(configurationDto.getWebServicesAddress() + SESSION_HANDLER_WSDL);
        } catch (MalformedURLException e) {
            // A malformed address is thrown unchecked, so the request task does not catch it as an
            // IntegrationException.
            throw new RuntimeException(e);
        }


        // Service.create reads the WSDL from the URL, so an unreachable kernel fails on this line,
        // before isConnected is set, and the next request tries to connect again.
        _applicationHandler = Service.
                create(applicationsHandlerWsdl, new QName(XM_KERNEL_NS, XM_APPLICATIONS_HANDLER_SERVICE)).
                getPort(XMApplicationsHandlerWS.class);

        _sessionHandler = Service.
                create(sessionHandlerWsdl, new QName(XM_KERNEL_NS, XM_SESSION_HANDLER_SERVICE)).
                getPort(XMSessionHandlerWS.class);

        isConnected = true;
    }

    private void closeConnection() {
        _applicationHandler = null;
        isConnected = false;
    }

    public void setXmUser(XMUser xmUser) {
        if (this.xmUser != null && isConnected) {

        }
        this.xmUser = xmUser;
    }

    public XMUser getXmUser() throws UserHandlerException {
        // Before any connection, a missing user is returned as null instead.
        if (xmUser == null && (isConnected)) {
            throw new RuntimeException();
        }
        return xmUser;
    }

    public void setAppletContext(AppletContext appletContext) {
        this.appletContext = appletContext;
    }

    public AppletContext getAppletContext() {
        return appletContext;
    }


    /**
     * Interface form of getXmUser: a UserHandlerException becomes null, but the RuntimeException
     * for a missing user still propagates.
     */
    public XMUser getXMUser() {
        try {
            return getXmUser();
        } catch (UserHandlerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * _sessionHandler is non-null only after a connection; _RequestTools calls these factories
     * only after a successful request, and a request connects first.
     */
    public AppletAction createAppletAction(Application application) {
        AppletAction a = new AppletAction(application);
        a.setXmUser(getXMUser());
        a.setSessionHandler(_sessionHandler);
        return a;
    }

    public JspAction createJSPAction(Application application) {
        JspAction a = new JspAction(application);
        a.setXmUser(getXMUser());
        a.setSessionHandler(_sessionHandler);
        return a;
    }

}
