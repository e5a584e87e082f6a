// Stand-in for the kernel's client API (the kernel can't be had): a tool as the kernel knows it.
package org.alnora.kernel.scratchpad;

import java.util.HashMap;
import java.util.Map;

public class Application {
    private final String type;
    private final String src;
    private final Map<String, String> parameters = new HashMap<String, String>();

    public Application(String type, String src) {
        this.type = type;
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    /** The live map of the tool's parameters. */
    public Map<String, String> getParameters() {
        return parameters;
    }
}
