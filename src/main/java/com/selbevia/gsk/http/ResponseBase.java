/*
 * Holds the common state and msg fields of a response.
 */
package com.selbevia.gsk.http;

public class ResponseBase {
    // 공통 Response
    public String state;

    public String msg;
}
