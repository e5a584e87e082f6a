/**
 * Places this package's JAXB-mapped elements in one schema namespace, with qualified local element
 * names.
 */
@XmlSchema(namespace = "http://www.example.org/hashmap", elementFormDefault = XmlNsForm.QUALIFIED)
package org.alnora.scratchpad.hashmap;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
