/*
 * Keeps one TCP connection and exchanges length-prefixed frames over it. connect and send queue
 * work on a single network thread, so they run in call order, and each one reconnects through
 * ensureConnected when the socket is down. Each connection starts a daemon reader bound to its
 * socket. The socket and out are guarded by the instance lock, which close, isConnected, writes
 * and the reader's cleanup all take. Listener callbacks come from these threads, not the main
 * thread.
 */
package cn.jj.service.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jj.service.log.Logger;

/**
 * The socket to the game server. A frame is a 4-byte big-endian length and that many bytes (one
 * serialized message). Sends run in order on one network thread, which connects first when the
 * socket is down; a reader thread hands every received frame to the listener (SessionManager).
 * The server address is the setting jj.server ("host:port"), by default this machine.
 */
public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    public static final String SERVER_PROPERTY = "jj.server";
    public static final String DEFAULT_SERVER = "127.0.0.1:6300";
    /**
     * A frame longer than 16 MiB, or with a negative length, ends the connection in read.
     */
    private static final int MAX_FRAME = 16 * 1024 * 1024;
    private static ConnectionManager instance = new ConnectionManager();

    public interface Listener {
        void onConnected();

        void onMessage(byte[] data);

        void onDisconnected();
    }

    private final ExecutorService network = Executors.newSingleThreadExecutor();
    private Listener listener;
    private Socket socket;
    private DataOutputStream out;

    public static ConnectionManager getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static InetSocketAddress getServerAddress() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        int colon = server.lastIndexOf(':');
        return new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /** Connects on the network thread unless the socket is up; a failed attempt is told as a disconnection. */
    public void connect() {
        network.execute(new Runnable() {
            @Override
            public void run() {
                if (!ensureConnected() && listener != null) {
                    listener.onDisconnected();
                }
            }
        });
    }

    public void send(final byte[] data) {
        if (data == null) {
            return;
        }
        network.execute(new Runnable() {
            @Override
            public void run() {
                // A send while disconnected tries to connect first; if that fails, the data is
                // lost and not retried.
                if (!ensureConnected()) {
                    Logger.error(TAG, "send, not connected, dropped " + data.length + " bytes");
                    return;
                }
                // This is the same lock that close takes, so out cannot be cleared in the middle
                // of a frame; out is null here only if close ran after ensureConnected returned.
                synchronized (ConnectionManager.this) {
                    if (out == null) {
                        Logger.error(TAG, "send, closed meanwhile, dropped " + data.length + " bytes");
                        return;
                    }
                    try {
                        // A 3-byte message goes out as 00 00 00 03 followed by the 3 bytes.
                        out.writeInt(data.length);
                        out.write(data);
                        out.flush();
                    } catch (IOException e) {
                        Logger.error(TAG, "send, " + e);
                    }
                }
            }
        });
    }

    /** Closes the socket on purpose: the listener hears no disconnection. */
    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
            // Clearing socket makes the check in read fail, which is how a deliberate close stays
            // silent.
            socket = null;
            out = null;
        }
    }

    private boolean ensureConnected() {
        final Socket s;
        synchronized (this) {
            if (isConnected()) {
                return true;
            }
            // The connect runs under the lock, so isConnected and close called from other threads
            // wait for it, up to the 5-second timeout.
            try {
                s = new Socket();
                s.connect(getServerAddress(), 5000);
                s.setTcpNoDelay(true);
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            } catch (IOException e) {
                Logger.error(TAG, "connect " + System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + ", " + e);
                return false;
            }
        }
        // The reader is started outside the lock; each connection gets its own reader, which holds
        // only its own socket s.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "jj-net-reader");
        reader.setDaemon(true);
        reader.start();
        // Called on the network thread before the task that caused the connection writes anything;
        // sends made from the listener queue behind that task.
        if (listener != null) {
            listener.onConnected();
        }
        return true;
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                // readInt blocks until four bytes arrive; end of stream throws EOFException and
                // ends the loop.
                int len = in.readInt();
                if (len < 0 || len > MAX_FRAME) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] data = new byte[len];
                in.readFully(data);
                if (listener != null) {
                    // Frames are delivered on the reader thread, one at a time, in arrival order.
                    listener.onMessage(data);
                }
            }
        } catch (IOException e) {
            Logger.info(TAG, "reader ends, " + e);
        }
        boolean lost;
        synchronized (this) {
            // Only the reader of the current socket reports a loss; after close, or once a newer
            // connection exists, it exits quietly.
            lost = socket == s;
            if (lost) {
                close();
            }
        }
        if (lost && listener != null) {
            listener.onDisconnected();
        }
    }
}
