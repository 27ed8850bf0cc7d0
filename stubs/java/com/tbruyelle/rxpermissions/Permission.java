/*
 * Stand-in for the runtime-permission library's Permission (com.tbruyelle rxpermissions, served
 * by no registry here): one permission's name and whether it is granted.
 */
package com.tbruyelle.rxpermissions;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
