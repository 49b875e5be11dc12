package jalnotec;

/**
 * Receives the PCM chunks of one decode: the first chunk has isfirst set, and a last call with
 * isend set closes the decode.
 */
public interface Callback {
    void onDecodeProcess(byte[] pcmData, boolean isfirst, boolean isend);
}
