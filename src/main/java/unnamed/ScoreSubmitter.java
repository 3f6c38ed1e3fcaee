/*
 * Manages up to two HTTP jobs for an OnlineScreen: slot 0 of the parallel arrays describes the job
 * being fetched and slot 1 a pending one. submit and request record a job through enqueue and
 * start a new HttpFetchThread only when nothing was busy. stop aborts the running job by closing
 * its connection and stream, and reportFailure clears busy and stopped. Package-level static
 * accessors expose the slot arrays, connection, stream and stopped flag.
 */
package unnamed;

import Core.GameController;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

final class ScoreSubmitter {

    private final OnlineScreen owner;
    private String[] urls;
    private short[] codes;
    /**
     * Type of the most recent call, 0 for submit and 1 for request; enqueue copies it into the
     * chosen slot.
     */
    private short requestType;
    public int[] ids;
    /** The type of each slot's request, taken from requestType when it is queued. */
    public short[] types;
    /**
     * This class only clears it, in reportFailure; enqueue reads it to choose between slot 0 with
     * a new worker and slot 1.
     */
    public boolean busy;
    private boolean stopped;
    private InputStream input;
    private HttpConnection connection;
    ScoreSubmitter(OnlineScreen screen) {
        this.owner = screen;        
        this.urls = new String[]{"", ""};
        this.codes = new short[]{-1, -1};
        this.ids = new int[]{-1, -1};
        this.types = new short[]{0, 0};
        this.busy = false;
        this.stopped = false;
        this.input = null;
        this.connection = null;
    }

    public final void submit(int id, short code, String url) {
        requestType = 0;
        // Only submit adds the host and the /highscore path; request URLs are used as given.
        url = "http://" + HighscoreLoader.host + "/highscore" + url;        
        if (enqueue(id, code, url)) {
            startWorker();
        }
    }

    public final void request(short code, String url) {
        requestType = 1;
        if (enqueue(-1, code, url)) {
            startWorker();
        }
    }

    /**
     * Returns true only when the job went to slot 0, meaning no job was busy. A job put in slot 1
     * replaces any job already waiting there.
     */
    private boolean enqueue(int id, short code, String url) {
        int index = 0;
        if (busy) {
            if (requestType == 1) {// queue behind the running request
                index = 1;
            } else if (url.equals(urls[0])) {// same request already running -> ignore this one
                return false;
            } else { // other request -> stop the running one and queue this one
                index = 1;
                stop();
            }
        }
        codes[index] = code;
        ids[index] = id;
        urls[index] = url;
        types[index] = requestType;
        return index==0;// a worker is started only when none was running
    }

    /**
     * Clearing urls first means a later submit of the same URL is no longer dropped as a
     * duplicate.
     */
    public final void reset() {
        urls[0] = urls[1] = "";
        stop();
    }

    /**
     * Acts only while busy: it raises stopped, then closes and drops the connection and the
     * stream. An IOException from either close ends the method.
     */
    public final void stop() {
        try
        {
            if(busy)
            {
                stopped = true;
                if(connection != null)
                {
                    connection.close();
                    connection = null;
                }
                if(input != null)
                {
                    input.close();
                    input = null;
                }
            }
        } catch (IOException ex)
        {
            String error = "Stop()-" + ex.toString();
        }
    }

    private void startWorker() {
        (new HttpFetchThread(this)).start();        
    }

    /**
     * Type-0 failures also reach the current OnlineScreen as onTextResponse(codes[0], null).
     * Clearing busy and stopped lets the next enqueue use slot 0 and start a new worker.
     */
    static void reportFailure(ScoreSubmitter submitter, String str) {
        // Failures of request() calls are not added to the owner's messages.
        if (submitter.types[0] != 1) {
            submitter.owner.messages.addElement(str);
        }
        if (GameController.instance.currentState.stateId == 9) {// state 9 is an OnlineScreen
            OnlineScreen screen = (OnlineScreen) GameController.instance.currentState;
            if (submitter.types[0] == 0) {
                screen.onTextResponse(submitter.codes[0], null);
            }
        }
        submitter.busy = false;
        submitter.stopped = false;        
    }

    /**
     * Returns the internal array, not a copy, so writes through it change the queue.
     */
    static String[] getUrls(ScoreSubmitter submitter) {
        return submitter.urls;
    }

    static short[] getCodes(ScoreSubmitter submitter) {
        return submitter.codes;
    }

    static void setConnection(ScoreSubmitter submitter, HttpConnection connection) {
        submitter.connection = connection;
    }

    static HttpConnection getConnection(ScoreSubmitter submitter) {
        return submitter.connection;
    }

    static boolean isStopped(ScoreSubmitter submitter) {
        return submitter.stopped;
    }

    static void clearStopped(ScoreSubmitter submitter, boolean stopped) {
        submitter.stopped = stopped;
    }

    static InputStream getInput(ScoreSubmitter submitter) {
        return submitter.input;
    }

    static void setInput(ScoreSubmitter submitter, InputStream input) {
        submitter.input = input;
    }

    /**
     * Reads the running slot's type rather than the requestType field, which a later call may
     * already have changed.
     */
    static short getRequestType(ScoreSubmitter submitter) {
        return submitter.types[0];
    }
}
