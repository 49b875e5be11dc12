/*
 * Decodes an encoded audio byte array into PCM chunks and hands each decoded chunk to the native
 * audio engine. run builds an AudioExtractor and attaches a callback. It then points a
 * MediaExtractor at the bytes, in memory on API 23 and up or through a temporary file below that,
 * and selects a track and decodes. For each chunk, the callback loads the PCM into a native buffer
 * and records its id in the manager's queuedBuffers under decodeId. It also advances the manager's
 * DecodeState and, on the first chunk, reports success to the script through the Argument
 * callback.
 */
package jalnotec;

import android.media.MediaExtractor;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.tencent.mobileqq.triton.script.Argument;
import com.tencent.mobileqq.triton.utils.LogDelegate;
import com.tencent.mobileqq.tritonaudio.webaudio.AudioNativeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class DecodeTask implements Runnable {
    public final Argument argument;
    public final byte[] data;
    public final int decodeId;
    public final JalnoTecManager manager;

    /**
     * The argument receives the first-chunk success report; bytes hold the whole encoded audio.
     */
    public DecodeTask(JalnoTecManager jalnoTecManager, int decodeId, Argument param, byte[] bytes) {
        this.manager = jalnoTecManager;
        this.decodeId = decodeId;
        this.argument = param;
        this.data = bytes;
    }

    public final void run() {
        final AudioExtractor audioExtractor = new AudioExtractor();
        // The callback may run once per decoded chunk; isfirst triggers the success report and
        // isend finishes the decode without loading data.
        audioExtractor.callback = new Callback() {
            @RequiresApi(16)
            public final void onDecodeProcess(byte[] pcmData, boolean isfirst, boolean isend) {
                int pcmEncoding;
                // Every read and write of the manager's HashMaps and DecodeState here happens
                // under the JalnoTecManager class lock, since plain HashMaps are not thread-safe.
                synchronized (JalnoTecManager.class) {
                    // A DecodeState is created lazily on the first callback for this decodeId and
                    // reused for later chunks.
                    if (!DecodeTask.this.manager.decodeStates.containsKey(DecodeTask.this.decodeId)) {
                        DecodeTask.this.manager.decodeStates.put(DecodeTask.this.decodeId, DecodeTask.this.manager.new DecodeState());
                    }
                    JalnoTecManager.DecodeState decodeState = DecodeTask.this.manager.decodeStates.get(DecodeTask.this.decodeId);
                    // A new list built here is stored only after a buffer is added, so the end
                    // call never leaves an empty entry behind.
                    ArrayList<Integer> bufferList = DecodeTask.this.manager.queuedBuffers.get(DecodeTask.this.decodeId);
                    if (bufferList == null) {
                        bufferList = new ArrayList<>();
                    }
                    // The end call sets status 3 and returns at once: its pcmData is not loaded,
                    // nothing is queued and no script callback is sent.
                    if (isend) {
                        decodeState.status = 3;
                        return;
                    }
                    // Without a track format, sample rate, channel count and bit depth all fall
                    // back to 0 and are still passed to loadRawData.
                    int sampleRate = audioExtractor.format == null ? 0 : audioExtractor.format.getInteger("sample-rate");
                    int channelCount = audioExtractor.format == null ? 0 : audioExtractor.format.getInteger("channel-count");
                    int bitDepth = 8;
                    if (audioExtractor.format != null) {
                        // From API 24 the depth comes from the pcm-encoding key: encoding 3 keeps
                        // 8 bits, and any other value, including the default 2 when the key is
                        // absent, gives 16 bits. Older APIs read bit-width directly.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 24) {
                            if (!audioExtractor.format.containsKey("pcm-encoding")) {
                                pcmEncoding = 2;
                            } else {
                                pcmEncoding = audioExtractor.format.getInteger("pcm-encoding");
                            }
                            if (pcmEncoding != 3) {
                                bitDepth = 16;
                            }
                        } else {
                            bitDepth = audioExtractor.format.getInteger("bit-width");
                        }
                    } else {
                        bitDepth = 0;
                    }
                    // loadRawData returns an integer buffer id for the loaded chunk, which is
                    // appended to this decode's queuedBuffers list in chunk order.
                    int loadRawData = AudioNativeManager.loadRawData(pcmData, sampleRate, channelCount, bitDepth);
                    bufferList.add(Integer.valueOf(loadRawData));
                    DecodeTask.this.manager.queuedBuffers.put(DecodeTask.this.decodeId, bufferList);
                    // Status 0 moves to 1 on the first loaded chunk. With status 2, the new buffer
                    // is also queued onto every id in bufferIds, so later chunks keep reaching
                    // those queues; other statuses leave it only in queuedBuffers.
                    int status = decodeState.status;
                    if (status == 0) {
                        decodeState.status = 1;
                    } else if (status == 2) {
                        ArrayList<Integer> bufferIds = decodeState.bufferIds;
                        if (bufferIds != null && !bufferIds.isEmpty()) {
                            for (Integer bufferId : decodeState.bufferIds) {
                                AudioNativeManager.setQueueBuffer(bufferId.intValue(), loadRawData);
                            }
                        }
                    }
                    // The script hears ok only after the first chunk is loaded and queued, e.g.
                    // decodeId 5 with status ok.
                    if (isfirst) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("decodeId", DecodeTask.this.decodeId);
                            json.put("status", "ok");
                            DecodeTask.this.argument.callback(json.toString());
                        } catch (JSONException e) {
                            // JSON errors are logged only when the manager has a logger; the
                            // script then gets no reply.
                            if (DecodeTask.this.manager.logger != null) {
                                DecodeTask.this.manager.logger.printLog(LogDelegate.Level.ERROR, "JalnoTecManager", "onDecodeProcess isfirst jsonexception:", e);
                            }
                        }
                    }
                }
            }
        };
        // Cleared when the extractor cannot open the data, which skips track selection and
        // decoding.
        boolean dataSourceSet = true;
        // API 23 and later read the bytes in memory through ByteArraySource and return without
        // creating any file.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                audioExtractor.extractor = new MediaExtractor();
                audioExtractor.extractor.setDataSource(new AudioExtractor.ByteArraySource(this.data));
            } catch (Exception e) {
                e.printStackTrace();
                dataSourceSet = false;
            }
            // Decoding starts only if the source opened and selectTrack succeeded.
            if (dataSourceSet && audioExtractor.selectTrack()) {
                audioExtractor.decode();
                return;
            }
            return;
        }
        // Older platforms read the data from a temporary file.
        StringBuilder sb = new StringBuilder();
        // The temporary file sits under the external storage root in a minigame folder, named by
        // the current time in milliseconds.
        sb.append(Environment.getExternalStorageDirectory().getPath());
        sb.append("/minigame/audio_");
        sb.append(System.currentTimeMillis());
        String path = sb.toString();
        byte[] bytes = this.data;
        int length = bytes.length;
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            // Missing parent folders and the file are created first; an existing file is
            // overwritten, not appended, because the stream opens with append false.
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream.write(bytes, 0, length);
            fileOutputStream.flush();
        } catch (IOException ignored) {
            // a failed write shows up when the extractor opens the file
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The extractor opens the path only after the stream has been flushed and closed in
        // finally.
        try {
            audioExtractor.extractor = new MediaExtractor();
            audioExtractor.extractor.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
            dataSourceSet = false;
        }
        if (dataSourceSet && audioExtractor.selectTrack()) {
            audioExtractor.decode();
        }
        // The temporary file is deleted whether or not the source opened or a track was found.
        File tempFile = new File(path);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }
}
