/*
 * Plain holder of a state string and a message string, with a public no-argument constructor.
 */
package com.selbevia.gsk.http;

public class ResBase {
    public String state;
    public String msg;

    public ResBase() {

    }
}
