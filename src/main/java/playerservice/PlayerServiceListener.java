/*
 * Called each time the PlayerService becomes available through the connection.
 */
package playerservice;

public interface PlayerServiceListener {
    void onServiceConnected();
}
