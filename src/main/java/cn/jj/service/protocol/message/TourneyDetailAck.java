/*
 * Wraps one TourneyItem that the only constructor takes; a null argument is stored as given and
 * getTourney then returns null.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One tourney's current definition. */
public class TourneyDetailAck implements Serializable {
    public TourneyItem tourney;

    public TourneyDetailAck(TourneyItem tourney) {
        this.tourney = tourney;
    }

    public TourneyItem getTourney() {
        return tourney;
    }
}
