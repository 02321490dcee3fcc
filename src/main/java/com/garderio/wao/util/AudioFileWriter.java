/*
 * Writes raw PCM bytes to a file as a WAV. writeWavFile opens the file, has writeWavHeader emit a
 * fixed 44-byte header sized from the data length, then appends the samples unchanged. The header
 * always declares 44100 Hz, mono, 16-bit, whatever the bytes really hold.
 */
package com.garderio.wao.util;

import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileWriter {
    private static final String TAG = "AudioFileWriter";
    private static final int BUFFER_SIZE = 1024;

    /**
     * An IOException is printed and swallowed, so callers learn nothing of a failed write. A null
     * audioData throws NullPointerException, which is not caught.
     */
    public static void writeWavFile(byte[] audioData, String fileName) {
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            // 写入WAV文件头
            writeWavHeader(fos, audioData.length);

            // 写入音频数据
            fos.write(audioData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeWavHeader(FileOutputStream fos, int dataLength) throws IOException {
        // PCM格式：44100Hz，单声道，16位
        int sampleRate = 44100;
        int channels = 1;
        int bitsPerSample = 16;
        // The RIFF chunk size counts the 36 header bytes after this field plus the data, e.g. 1000
        // data bytes give 1036.
        long totalAudioLen = dataLength + 36;
        // 16 * 44100 * 1 / 8 = 88200 bytes per second.
        long byteRate = bitsPerSample * sampleRate * channels / 8;
        // Multi-byte fields are little-endian: the low byte comes first, taken by shift and mask.
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F',  // ChunkID
                (byte) (totalAudioLen & 0xff), (byte) ((totalAudioLen >> 8) & 0xff),
                (byte) ((totalAudioLen >> 16) & 0xff), (byte) ((totalAudioLen >> 24) & 0xff),
                'W', 'A', 'V', 'E',  // Format
                'f', 'm', 't', ' ',  // Subchunk1ID
                16, 0, 0, 0,  // Subchunk1Size
                1, 0,  // AudioFormat
                (byte) channels, 0,  // NumChannels
                (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff),
                (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff),
                (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff),
                2, 0,  // BlockAlign
                (byte) bitsPerSample, 0,  // BitsPerSample
                'd', 'a', 't', 'a',  // Subchunk2ID
                (byte) (dataLength & 0xff), (byte) ((dataLength >> 8) & 0xff),
                (byte) ((dataLength >> 16) & 0xff), (byte) ((dataLength >> 24) & 0xff)
        };
        fos.write(header, 0, header.length);
    }
}
