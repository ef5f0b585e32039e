// Stand-in for the Shield agent info: an agent's name in the page and its class.
package com.dianping.shield.e;

public class d_2 {
    public final String name;
    public final Class<?> agentClass;

    public d_2(String name, Class<?> agentClass) {
        this.name = name;
        this.agentClass = agentClass;
    }
}
