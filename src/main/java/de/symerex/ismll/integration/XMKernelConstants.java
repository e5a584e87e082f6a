/*
 * Names the kernel's web services: one XML namespace, plus a service name and a WSDL path for each
 * handler. A service's QName joins XM_KERNEL_NS with its name, and its WSDL URL is the base
 * address plus its path.
 */
package de.symerex.ismll.integration;

public interface XMKernelConstants {
    public static final String XM_KERNEL_NS = "http://www.xmedia-project.org/kernel/ws/";
    public static final String XM_BOOKMARKS_HANDLER_SERVICE = "XMBookmarksHandlerService";
    /**
     * The paths are relative and have no leading slash, so the base address must end in '/'.
     */
    public static final String BOOKMARKS_HANDLER_WSDL = "bookmarksHandler?wsdl";
    public static final String XM_USER_HANDLER_SERVICE = "XMUserHandlerService";
    public static final String USER_HANDLER_WSDL = "userHandler?wsdl";
    public static final String XM_APPLICATIONS_HANDLER_SERVICE = "XMApplicationsHandlerService";
    public static final String APPLICATIONS_HANDLER_WSDL = "applicationsHandler?wsdl";
    public static final String XM_SESSION_HANDLER_SERVICE = "XMSessionHandlerService";
    public static final String SESSION_HANDLER_WSDL = "sessionHandler?wsdl";
    public static final String XM_KNOWLEDGEBASE_HANDLER_SERVICE = "XMSearchAndIndexHandlerService";
    public static final String XM_KNOWLEDGEBASE_HANDLER_WSDL = "indexHandler?wsdl";
}
