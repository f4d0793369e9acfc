/*
 * Mutable holder for one boolean flag, which reads false until setPlayer changes it.
 */
package cn.com.obnenex.event;

public class PlayerControlEvent {

    private boolean isPlayer;
    
    public boolean isPlayer() {
        return isPlayer;
    }

    public void setPlayer(boolean player) {
        isPlayer = player;
    }
}
