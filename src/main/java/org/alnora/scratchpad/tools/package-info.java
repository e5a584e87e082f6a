/**
 * Gives this package's XML elements the applications namespace, so that nested element names are
 * namespace-qualified too.
 */
@XmlSchema(namespace = "xmedia://applications", elementFormDefault = XmlNsForm.QUALIFIED)
package org.alnora.scratchpad.tools;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
