// Stand-in for the mini-game SDK's protobuf parse error (thrown by MessageMicro.mergeFrom); not the real SDK.
package wire;

import java.io.IOException;

/** Bytes that are not a valid message of the type they are merged into. */
public class WireParseException extends IOException {
    public WireParseException(String message) {
        super(message);
    }
}
