/*
 * Builds a popup entry that changes the bookmark of the request's target resource through the
 * kernel's bookmarks web service, and leaves the choice of adding or removing to a subclass's
 * change. Each instance registers itself with the shared BookmarkManager when constructed, and
 * after a successful change it calls fire on that manager. checkState sets the entry's enabled
 * state from the current bookmark. A new service port is built from the configured address on
 * every call, so a changed address takes effect on the next use.
 */
package de.symerex.ismll.integration;

import java.awt.event.ActionEvent;
import java.net.URI;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.xml.namespace.QName;
import javax.xml.ws.Service;

import org.alnora.kernel.dto.XMUser;
import org.alnora.simpleimpl.ws.XMBookmarksHandlerWS;

/**
 * An entry that adds or removes the bookmark of the request's resource on the kernel; it is enabled
 * only when it can change the bookmark.
 */
abstract class BookmarkAbstractAction extends AbstractAction implements XMKernelConstants {
    private final _RequestTools request;
    private final _RequestTools.BookmarkManager manager;
    private final ConfigurationDTO configurationDto;
    /**
     * The bookmark state in which this entry is enabled.
     */
    private final boolean enabledWhenBookmarked;

    BookmarkAbstractAction(String name, boolean enabledWhenBookmarked, _RequestTools request,
                           _RequestTools.BookmarkManager manager, ConfigurationDTO configurationDto) {
        super(name);
        this.enabledWhenBookmarked = enabledWhenBookmarked;
        this.request = request;
        this.manager = manager;
        this.configurationDto = configurationDto;
        manager.addListener(this);
    }

    /**
     * Adds or removes the bookmark.
     */
    protected abstract void change(XMBookmarksHandlerWS bookmarksHandler, URI resource, XMUser user) throws Exception;

    public void actionPerformed(ActionEvent event) {
        try {
            change(bookmarksHandler(), request.getTargetResource(), request.getXMediaToolRequestFactory().getXMUser());
            manager.fire();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "An Exception occurred!", JOptionPane.OK_OPTION);
        }
    }

    public void checkState() {
        try {
            // Enabled exactly when isBookmarked equals enabledWhenBookmarked. With the resource
            // bookmarked, Add (false) is disabled and Remove (true) is enabled, and the reverse
            // when it isn't. A failure is only logged and leaves the state as it was.
            setEnabled(enabledWhenBookmarked == bookmarksHandler().isBookmarked(request.getTargetResource(),
                    request.getXMediaToolRequestFactory().getXMUser()));
        } catch (Exception e) {
            XMediaIntegration.getLogger().error(e.getMessage(), e);
        }
    }

    private XMBookmarksHandlerWS bookmarksHandler() throws Exception {
        String address = configurationDto.getWebServicesAddress();
        if (!address.endsWith("/")) {
            address += "/";
        }
        return Service.create(new URL(address + BOOKMARKS_HANDLER_WSDL), new QName(XM_KERNEL_NS, XM_BOOKMARKS_HANDLER_SERVICE))
                .getPort(XMBookmarksHandlerWS.class);
    }
}
