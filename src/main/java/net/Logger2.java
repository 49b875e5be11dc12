package net;

/**
 * Base of the oauth requests: each names the path it is sent to and builds its JSON body.
 */
public abstract class Logger2 {
    public abstract String getRequestPath();

    public abstract String getRequestJsonString();
}
