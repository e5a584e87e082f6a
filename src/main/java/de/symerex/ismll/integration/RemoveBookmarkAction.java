/*
 * Supplies the "Remove bookmark" entry. The base class gets true as enabledWhenBookmarked, so the
 * entry is enabled only while the resource is bookmarked, and its change step removes the user's
 * bookmark.
 */
package de.symerex.ismll.integration;

import java.net.URI;

import org.alnora.kernel.dto.XMUser;
import org.alnora.simpleimpl.ws.XMBookmarksHandlerWS;

/**
 * "Remove bookmark": removes the bookmark of the request's resource for the user.
 */
class RemoveBookmarkAction extends BookmarkAbstractAction {

    RemoveBookmarkAction(_RequestTools request, _RequestTools.BookmarkManager manager, ConfigurationDTO configurationDto) {
        super("Remove bookmark", true, request, manager, configurationDto);
    }

    protected void change(XMBookmarksHandlerWS bookmarksHandler, URI resource, XMUser user) throws Exception {
        bookmarksHandler.removeBookmark(resource, user);
    }
}
