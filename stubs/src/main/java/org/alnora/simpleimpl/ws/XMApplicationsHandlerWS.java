// Stand-in for the kernel's client API (the kernel can't be had): its applications web service.
package org.alnora.simpleimpl.ws;

import java.net.URI;

import javax.jws.WebService;

import de.symerex.ismll.integration.XMKernelConstants;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.UserHandlerException;

@WebService(targetNamespace = XMKernelConstants.XM_KERNEL_NS)
public interface XMApplicationsHandlerWS {
    /** The tools for the resource, as an applications document without an XML declaration. */
    String getApplicationsAsString(URI resource, XMUser user) throws InvalidUserException, UserHandlerException;
}
