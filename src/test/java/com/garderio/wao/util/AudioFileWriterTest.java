/*
 * Checks the WAV header that AudioFileWriter writes for raw PCM. 1000 bytes of sound become a
 * 1044-byte file: a 44-byte header followed by the data, with each field read little-endian at its
 * fixed offset.
 */
package com.garderio.wao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class AudioFileWriterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerFor1000BytesOfMonoPcm() throws Exception {
        File file = new File(tmp.getRoot(), "a.wav");
        AudioFileWriter.writeWavFile(new byte[1000], file.getPath());

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1044, wav.capacity());
        assertEquals("RIFF", new String(wav.array(), 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its own first 8 bytes: 1044 - 8 = 1036.
        assertEquals(1036, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8, "US-ASCII"));
        assertEquals(1, wav.getShort(22));      // 声道
        assertEquals(44100, wav.getInt(24));    // 采样率
        // The byte rate is the sample rate times the frame size: 44100 × 2 = 88200, for one
        // channel at 16 bits.
        assertEquals(88200, wav.getInt(28));    // 每秒字节数
        assertEquals(2, wav.getShort(32));      // 每帧字节数
        assertEquals(16, wav.getShort(34));     // 位深
        assertEquals(1000, wav.getInt(40));     // data 长度
    }
}
