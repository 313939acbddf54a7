// Stand-in for Baidu TTS (com.baidu.tts.client.SpeechError), a speech engine that is not rebuilt.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
