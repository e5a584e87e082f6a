// Stand-in for the kernel's client API (the kernel can't be had): its bookmarks web service.
package org.alnora.simpleimpl.ws;

import java.net.URI;

import javax.jws.WebService;

import de.symerex.ismll.integration.XMKernelConstants;
import org.alnora.kernel.dto.XMUser;
import org.alnora.kernel.handlers.InvalidUserException;

@WebService(targetNamespace = XMKernelConstants.XM_KERNEL_NS)
public interface XMBookmarksHandlerWS {
    void addBookmark(URI resource, XMUser user) throws InvalidUserException;

    void removeBookmark(URI resource, XMUser user) throws InvalidUserException;

    boolean isBookmarked(URI resource, XMUser user) throws InvalidUserException;
}
