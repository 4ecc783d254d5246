/*
 * The HTTP verbs an APIRequest can be given; only GET and POST are acted on.
 */
package com.ralrivio.ac.makerealmoneyonline.ServerUtils;

public enum APIMethod
{
    GET,
    POST,
    PUT,
    REGISTRATION,
    DELETE
}
