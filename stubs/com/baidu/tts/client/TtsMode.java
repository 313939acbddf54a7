// Stand-in for Baidu TTS (com.baidu.tts.client.TtsMode), a speech engine that is not rebuilt.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
