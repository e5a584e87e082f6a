package org.alnora.scratchpad.hashmap;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the hashmap element: name/value entries.
 * 
 * <pre>
 * &lt;element name="hashmap">
 *   &lt;complexType>
 *     &lt;sequence>
 *       &lt;element name="entry" maxOccurs="unbounded" minOccurs="0">
 *         &lt;complexType>
 *           &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *         &lt;/complexType>
 *       &lt;/element>
 *     &lt;/sequence>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "entry"
})
@XmlRootElement(name = "hashmap")
public class Hashmap {

    // There is no setter: callers fill the list that getEntry returns.
    protected List<Hashmap.Entry> entry;

    /**
     * Gets the value of the entry property: the live list, not a snapshot.
     */
    public List<Hashmap.Entry> getEntry() {
        // Never returns null: a hashmap with no entry children gives an empty list.
        if (entry == null) {
            entry = new ArrayList<Hashmap.Entry>();
        }
        return this.entry;
    }

    // name and value are attributes of each entry; either is null when its attribute is absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Entry {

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

}
