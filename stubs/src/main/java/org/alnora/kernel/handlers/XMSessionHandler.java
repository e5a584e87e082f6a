// Stand-in for the kernel's client API (the kernel can't be had): its session handler.
package org.alnora.kernel.handlers;

import java.rmi.RemoteException;

import org.alnora.kernel.dto.XMUser;

public interface XMSessionHandler {
    void setSessionProperty(String key, String value, XMUser user)
            throws SessionHandlerException, InvalidUserException, RemoteException;
}
