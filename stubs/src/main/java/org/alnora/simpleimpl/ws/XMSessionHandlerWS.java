// Stand-in for the kernel's client API (the kernel can't be had): its session web service.
package org.alnora.simpleimpl.ws;

import javax.jws.WebService;

import de.symerex.ismll.integration.XMKernelConstants;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;
import org.alnora.kernel.handlers.SessionHandlerException;

@WebService(targetNamespace = XMKernelConstants.XM_KERNEL_NS)
public interface XMSessionHandlerWS {
    void setSessionProperty(String key, String value, XMUser user) throws SessionHandlerException, InvalidUserException;
}
