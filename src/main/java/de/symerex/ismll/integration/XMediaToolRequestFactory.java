package de.symerex.ismll.integration;

import java.net.URI;

import org.alnora.kernel.dto.XMUser;
import org.alnora.scratchpad.tools.Application;

/**
 * The Class is responsible for the RPC-Ccall to the X-Media Kernel. At the moment,
 * webServices are used.
 *
 */
public interface XMediaToolRequestFactory {
    /**
     * This method shall query the X-Media Kernel for available tools.
     *
     * @param resource            The resource the tools shall work on
     * @param configurationDto    Contains the Configuration
     * @return Java-Array of available Applications
     * @throws IntegrationException If any Exception appears
     */
    Application[] request(URI resource, ConfigurationDTO configurationDto) throws IntegrationException;

    /**
     * Returns the user used for tool requests and redirects, possibly null.
     */
    XMUser getXMUser();

    JspAction createJSPAction(Application application);

    /**
     * The created actions carry the user and the session handler needed for configureForRedirect.
     */
    AppletAction createAppletAction(Application application);
}
