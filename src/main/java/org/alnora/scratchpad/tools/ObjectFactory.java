package org.alnora.scratchpad.tools;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the org.alnora.scratchpad.tools package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace in package-info and the name in the XmlElementDecl, or the root
     * element will not bind.
     */
    private final static QName _Applications_QNAME = new QName("xmedia://applications", "applications");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: 
     * org.alnora.scratchpad.tools
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Application }
     * 
     */
    public Application createApplication() {
        return new Application();
    }

    /**
     * Create an instance of {@link Application.Param }
     * 
     */
    public Application.Param createApplicationParam() {
        return new Application.Param();
    }

    /**
     * Create an instance of {@link Application.Resource }
     * 
     */
    public Application.Resource createApplicationResource() {
        return new Application.Resource();
    }

    /**
     * Create an instance of {@link Applications }
     * 
     */
    public Applications createApplications() {
        return new Applications();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Applications }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "xmedia://applications", name = "applications")
    public JAXBElement<Applications> createApplications(Applications value) {
        // Null scope marks a global root element; the value is wrapped as given, not copied, so a
        // null value yields a nil element.
        return new JAXBElement<Applications>(_Applications_QNAME, Applications.class, null, value);
    }

}
