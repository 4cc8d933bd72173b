/*
 * Stand-in for the NodeMedia player's event callback (cn.nodemedia), which no registry serves.
 */
package cn.nodemedia;

public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
