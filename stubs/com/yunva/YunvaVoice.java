package com.yunva;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Yunva voice service (a voice server and the microphone, not rebuilt here): it
 * answers every request that no voice service is here.
 */
public class YunvaVoice {

    public static void start(Context context) {
    }

    public static Map<String, String> request(String action, Map<String, String> parameters) {
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("result", "failed");
        answer.put("message", "no voice service here for " + action);
        return answer;
    }

    public static void release() {
    }
}
