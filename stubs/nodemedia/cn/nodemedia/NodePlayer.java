/*
 * Stand-in for the NodeMedia player (cn.nodemedia), which no registry serves. It keeps the state
 * that LiveFragment sets and plays nothing: only the members LiveFragment calls.
 */
package cn.nodemedia;

import android.content.Context;

public class NodePlayer {
    private NodePlayerView playerView;
    private NodePlayerDelegate delegate;
    private int bufferTime;
    private int maxBufferTime;
    private String inputUrl;
    private boolean playing;

    public NodePlayer(Context context) {
    }

    public void setPlayerView(NodePlayerView playerView) {
        this.playerView = playerView;
    }

    public void setNodePlayerDelegate(NodePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public void setMaxBufferTime(int maxBufferTime) {
        this.maxBufferTime = maxBufferTime;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }

    public int start() {
        playing = true;
        return 0;
    }

    public int stop() {
        playing = false;
        return 0;
    }

    public void release() {
        playing = false;
        playerView = null;
        delegate = null;
    }
}
