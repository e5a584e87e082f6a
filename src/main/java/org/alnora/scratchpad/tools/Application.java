package org.alnora.scratchpad.tools;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the application element: a tool of the scratchpad.
 * 
 * <pre>
 * &lt;element name="application">
 *   &lt;complexType>
 *     &lt;sequence>
 *       &lt;element name="param" maxOccurs="unbounded" minOccurs="0">
 *         &lt;complexType>
 *           &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *         &lt;/complexType>
 *       &lt;/element>
 *       &lt;element name="resource" minOccurs="0">
 *         &lt;complexType>
 *           &lt;attribute name="uri" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *         &lt;/complexType>
 *       &lt;/element>
 *     &lt;/sequence>
 *     &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;attribute name="src" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "param",
    "resource"
})
@XmlRootElement(name = "application")
public class Application {

    // With FIELD access, JAXB binds these fields directly: param and resource as child elements,
    // the annotated three as attributes.
    protected List<Application.Param> param;
    protected Application.Resource resource;
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String type;
    @XmlAttribute
    protected String src;

    /**
     * Gets the value of the param property: the live list, not a snapshot.
     */
    public List<Application.Param> getParam() {
        // Never returns null; changes to the returned list change the application.
        if (param == null) {
            param = new ArrayList<Application.Param>();
        }
        return this.param;
    }

    /**
     * The resource the tool is to open, possibly null.
     */
    public Application.Resource getResource() {
        return resource;
    }

    public void setResource(Application.Resource value) {
        this.resource = value;
    }

    // The text of the tool's "Open in ..." entry.
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // The kind of tool; configureForRedirect throws ConfiguringException for "flash", as the test
    // expects.
    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String value) {
        this.src = value;
    }

    // One name/value pair; buildMap puts each into the map stored for the redirect.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Param {

        @XmlAttribute
        protected String name;
        @XmlAttribute
        protected String value;

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    // Holds the uri attribute of the optional resource element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Resource {

        @XmlAttribute
        @XmlSchemaType(name = "anyURI")
        protected String uri;

        public String getUri() {
            return uri;
        }

        public void setUri(String value) {
            this.uri = value;
        }

    }

}
