/*
 * Stand-in for the Cocos2d-x engine's static helper: the sound state the project reads and sets.
 * No audio engine runs here; the values are kept as the engine would keep them.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    private static final int MAX_SIMULTANEOUS_STREAMS_DEFAULT = 5;
    private static int sMaxSimultaneousStreams = MAX_SIMULTANEOUS_STREAMS_DEFAULT;
    private static boolean sBackgroundMusicPlaying = false;

    public static boolean isBackgroundMusicPlaying() {
        return sBackgroundMusicPlaying;
    }

    /** The native game starts and stops its background music; the host stands for it here. */
    public static void setBackgroundMusicPlaying(boolean playing) {
        sBackgroundMusicPlaying = playing;
    }

    /** Ends the engine's sound: the background music stops. */
    public static void end() {
        sBackgroundMusicPlaying = false;
    }

    public static int getMaxSimultaneousStreams() {
        return sMaxSimultaneousStreams;
    }

    public static void setMaxSimultaneousStreams(int count) {
        if (count > 0) {
            sMaxSimultaneousStreams = count;
        }
    }
}
