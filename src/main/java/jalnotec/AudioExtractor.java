/*
 * Decodes one audio track to raw PCM. selectTrack must run first so that format holds an audio
 * track; decode then feeds the extractor's samples into a MediaCodec decoder and passes each
 * non-empty output buffer to callback. ByteArraySource lets the extractor read from an in-memory
 * array. decode releases the extractor when it ends, so one instance decodes once.
 */
package jalnotec;

import android.media.MediaCodec;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

/**
 * Decodes the audio track of a MediaExtractor into PCM chunks for DecodeTask. format is the track
 * format first and the decoder's output format once the decoder reports it.
 */
public final class AudioExtractor {
    public MediaExtractor extractor;
    public MediaFormat format;
    public Callback callback;

    /**
     * Serves the audio bytes from memory.
     */
    @RequiresApi(23)
    public static final class ByteArraySource extends MediaDataSource {
        private final byte[] data;

        public ByteArraySource(byte[] data) {
            this.data = data;
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) {
            // A position at or past the end returns -1, which MediaDataSource takes as end of
            // stream.
            if (position >= data.length) {
                return -1;
            }
            // Reads are clipped to the bytes left: with 100 bytes, position 90 and size 32, ten
            // bytes are copied.
            int count = (int) Math.min(size, data.length - position);
            System.arraycopy(data, (int) position, buffer, offset, count);
            return count;
        }

        @Override
        public long getSize() {
            return data.length;
        }

        @Override
        public void close() {
        }
    }

    /**
     * Selects the first audio track; false when there is none.
     */
    public boolean selectTrack() {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the selected track to its end. A decoder failure ends the decode early; the closing
     * call is made either way.
     */
    public void decode() {
        MediaCodec codec = null;
        boolean first = true;
        try {
            // If selectTrack found no track, format is null and this throws; the catch below takes
            // it and the closing call still runs.
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // Waits at most 10 ms for a free input buffer; when none is ready, the loop
                    // goes on to drain output instead of blocking.
                    int inIndex = codec.dequeueInputBuffer(10000L);
                    if (inIndex >= 0) {
                        ByteBuffer in = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(in, 0);
                        // A negative size means no samples are left, so an empty buffer flagged
                        // end of stream tells the decoder to finish and input stops.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000L);
                // The decoder's output format, with its sample rate and channels, replaces the
                // track format here.
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    format = codec.getOutputFormat();
                } else if (outIndex >= 0) {
                    if (info.size > 0) {
                        ByteBuffer out = codec.getOutputBuffer(outIndex);
                        byte[] pcm = new byte[info.size];
                        // The PCM is copied out because the buffer goes back to the codec on
                        // release.
                        out.position(info.offset);
                        out.get(pcm, 0, info.size);
                        if (callback != null) {
                            callback.onDecodeProcess(pcm, first, false);
                        }
                        // Only the first non-empty chunk carries isfirst; empty buffers leave the
                        // flag set.
                        first = false;
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // Output stops only when the decoder returns the end-of-stream flag, so frames
                    // still held in the decoder are drained first.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (codec != null) {
                try {
                    // stop can throw when the codec never started; the error is ignored so that
                    // release still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
            if (callback != null) {
                callback.onDecodeProcess(new byte[0], false, true);
            }
        }
    }
}
