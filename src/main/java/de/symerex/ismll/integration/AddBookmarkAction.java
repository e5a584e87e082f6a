/*
 * Supplies the "Add bookmark" entry. The base class gets false as enabledWhenBookmarked, so the
 * entry is enabled only while the resource is not bookmarked, and its change step adds the user's
 * bookmark.
 */
package de.symerex.ismll.integration;

import java.net.URI;

import org.alnora.kernel.dto.XMUser;
import org.alnora.simpleimpl.ws.XMBookmarksHandlerWS;

/**
 * "Add bookmark": bookmarks the request's resource for the user.
 */
class AddBookmarkAction extends BookmarkAbstractAction {

    AddBookmarkAction(_RequestTools request, _RequestTools.BookmarkManager manager, ConfigurationDTO configurationDto) {
        super("Add bookmark", false, request, manager, configurationDto);
    }

    protected void change(XMBookmarksHandlerWS bookmarksHandler, URI resource, XMUser user) throws Exception {
        bookmarksHandler.addBookmark(resource, user);
    }
}
