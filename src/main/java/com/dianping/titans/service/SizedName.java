/*
 * Immutable pair of a name and a size, created only within this package.
 */
package com.dianping.titans.service;

public class SizedName {
    public final String name;
    public final long size;

    SizedName(String name, long size) {
        this.name = name;
        this.size = size;
    }

}
