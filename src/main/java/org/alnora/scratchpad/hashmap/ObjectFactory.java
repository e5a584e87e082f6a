package org.alnora.scratchpad.hashmap;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB scans this registry to learn the bindable types of the package; factory methods added here
 * must return new, unshared instances.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.alnora.scratchpad.hashmap
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Hashmap.Entry}
     * 
     */
    public Hashmap.Entry createHashmapEntry() {
        return new Hashmap.Entry();
    }

    /**
     * Create an instance of {@link Hashmap}
     * 
     */
    public Hashmap createHashmap() {
        return new Hashmap();
    }

}
