package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One start time (server seconds) of a fixed-time tourney: status 1 open for sign-up, with its counts. */
public class MatchPoint implements Serializable {
    public int time;
    public int status;
    public int signupCount;
    public int enrolledCount;
    public int quitCount;

    public MatchPoint(int time, int status) {
        this.time = time;
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getSignupCount() {
        return signupCount;
    }

    public int getEnrolledCount() {
        return enrolledCount;
    }

    public int getQuitCount() {
        return quitCount;
    }
}
