// Stand-in for the kernel (a web-service server that can't be had): publishes its applications,
// session and bookmarks handlers as JAX-WS endpoints under a base address on this machine.
package org.alnora.simpleimpl;

import java.io.File;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.ws.Endpoint;

import de.symerex.ismll.integration.XMKernelConstants;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.XMSessionHandler;
import org.alnora.scratchpad.tools.Application;
import org.alnora.scratchpad.tools.Applications;
import org.alnora.scratchpad.tools.ObjectFactory;
import org.alnora.simpleimpl.ws.XMApplicationsHandlerWS;
import org.alnora.simpleimpl.ws.XMBookmarksHandlerWS;
import org.alnora.simpleimpl.ws.XMSessionHandlerWS;

public class StandInKernel {
    public final SessionHandler sessionHandler = new SessionHandler();
    public final BookmarksHandler bookmarksHandler = new BookmarksHandler();
    private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

    /** Usage: StandInKernel base-address registry-file, e.g. http://localhost:9090/kernel/ws/ stubs/applications.xml */
    public static void main(String[] args) throws JAXBException {
        publish(args[0], new File(args[1]));
        System.out.println("Stand-in kernel published at " + args[0]);
    }

    /** Publishes the three handlers at base + applicationsHandler, sessionHandler and bookmarksHandler. */
    public static StandInKernel publish(String base, File registry) throws JAXBException {
        StandInKernel kernel = new StandInKernel();
        kernel.endpoints.add(Endpoint.publish(base + "applicationsHandler", new ApplicationsHandler(registry)));
        kernel.endpoints.add(Endpoint.publish(base + "sessionHandler", kernel.sessionHandler));
        kernel.endpoints.add(Endpoint.publish(base + "bookmarksHandler", kernel.bookmarksHandler));
        return kernel;
    }

    public void stop() {
        for (Endpoint endpoint : endpoints) {
            endpoint.stop();
        }
    }

    static String checked(XMUser user) throws InvalidUserException {
        if (user == null || user.getName() == null || user.getName().isEmpty()) {
            throw new InvalidUserException("The kernel knows no user without a name.");
        }
        return user.getName();
    }

    @WebService(endpointInterface = "org.alnora.simpleimpl.ws.XMApplicationsHandlerWS",
            serviceName = XMKernelConstants.XM_APPLICATIONS_HANDLER_SERVICE, targetNamespace = XMKernelConstants.XM_KERNEL_NS)
    public static class ApplicationsHandler implements XMApplicationsHandlerWS {
        private final JAXBContext context = JAXBContext.newInstance(Applications.class.getPackage().getName());
        private final List<Application> registry;

        public ApplicationsHandler(File registry) throws JAXBException {
            this.registry = ((JAXBElement<Applications>) context.createUnmarshaller().unmarshal(registry)).getValue().getApplication();
        }

        public String getApplicationsAsString(URI resource, XMUser user) throws InvalidUserException {
            checked(user);
            Applications answer = new Applications();
            for (Application registered : registry) {
                if (registered.getResource() == null || resource.toString().startsWith(registered.getResource().getUri())) {
                    Application application = new Application();
                    application.setName(registered.getName());
                    application.setType(registered.getType());
                    application.setSrc(registered.getSrc());
                    application.getParam().addAll(registered.getParam());
                    application.setResource(new Application.Resource());
                    application.getResource().setUri(resource.toString());
                    answer.getApplication().add(application);
                }
            }
            StringWriter writer = new StringWriter();
            try {
                Marshaller marshaller = context.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
                marshaller.marshal(new ObjectFactory().createApplications(answer), writer);
            } catch (JAXBException e) {
                throw new RuntimeException(e);
            }
            return writer.toString();
        }
    }

    @WebService(endpointInterface = "org.alnora.simpleimpl.ws.XMSessionHandlerWS",
            serviceName = XMKernelConstants.XM_SESSION_HANDLER_SERVICE, targetNamespace = XMKernelConstants.XM_KERNEL_NS)
    public static class SessionHandler implements XMSessionHandlerWS, XMSessionHandler {
        /** The properties of each user, by user name and key. */
        public final Map<String, Map<String, String>> properties = new ConcurrentHashMap<String, Map<String, String>>();

        public void setSessionProperty(String key, String value, XMUser user) throws InvalidUserException {
            String name = checked(user);
            properties.putIfAbsent(name, new ConcurrentHashMap<String, String>());
            properties.get(name).put(key, value);
            try {
                System.out.println("Session property " + key + " of " + name + ": " + URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @WebService(endpointInterface = "org.alnora.simpleimpl.ws.XMBookmarksHandlerWS",
            serviceName = XMKernelConstants.XM_BOOKMARKS_HANDLER_SERVICE, targetNamespace = XMKernelConstants.XM_KERNEL_NS)
    public static class BookmarksHandler implements XMBookmarksHandlerWS {
        private final Map<String, Set<URI>> bookmarks = new ConcurrentHashMap<String, Set<URI>>();

        private Set<URI> of(XMUser user) throws InvalidUserException {
            String name = checked(user);
            bookmarks.putIfAbsent(name, Collections.synchronizedSet(new HashSet<URI>()));
            return bookmarks.get(name);
        }

        public void addBookmark(URI resource, XMUser user) throws InvalidUserException {
            of(user).add(resource);
            System.out.println("Bookmarks of " + user.getName() + ": " + of(user));
        }

        public void removeBookmark(URI resource, XMUser user) throws InvalidUserException {
            of(user).remove(resource);
            System.out.println("Bookmarks of " + user.getName() + ": " + of(user));
        }

        public boolean isBookmarked(URI resource, XMUser user) throws InvalidUserException {
            return of(user).contains(resource);
        }
    }
}
