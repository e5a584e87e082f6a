// Stand-in for the kernel's client API (the kernel can't be had): the user the kernel serves.
package org.alnora.kernel.dto;

public class XMUser {
    private String name;

    public XMUser() {
    }

    public XMUser(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
