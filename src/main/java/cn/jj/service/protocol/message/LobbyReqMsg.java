/*
 * Carries one client request as a type string, a game id and a name-to-value map, and turns it
 * into bytes and back through Java serialization. The constructor fills the map from alternating
 * name and value arguments, and callers read values back by name through get, s or i. toByteArray
 * and parseFrom both go through the nested Wire class. Wire's reader resolves a class only if its
 * name is on a fixed list or lies in this package, so every parameter value must be of such a
 * class to survive a round trip.
 */
package cn.jj.service.protocol.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * One request from the client to the game server: a type name, the game it is for and named
 * parameters. On the wire it is the Java serialization of this object (see ConnectionManager for
 * the framing). The server answers the requests the service itself handles with the same kind of
 * named values (LobbyMsgBody.reply).
 */
public class LobbyReqMsg implements Serializable {
    private final String type;
    private final int gameId;
    /**
     * The serialized form names java.util.HashMap, which is on Wire's list. A value of an unlisted
     * class, such as a java.util.Date, makes parseFrom fail with InvalidClassException.
     */
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    /** keyValues alternate name and value: ("tourneyId", 12, "name", "abc"). */
    public LobbyReqMsg(String type, int gameId, Object... keyValues) {
        this.type = type;
        this.gameId = gameId;
        // Steps two at a time and stops once a pair is no longer whole, so a trailing name without
        // a value is dropped: ("a", 1, "b") stores only a=1. A repeated name keeps its last value,
        // and a name that is not a String throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
    }

    public String getType() {
        return type;
    }

    public int getGameId() {
        return gameId;
    }

    public Object get(String key) {
        return params.get(key);
    }

    /**
     * Any value is rendered with toString, so an Integer 12 comes back as "12"; an absent name
     * gives null.
     */
    public String s(String key) {
        Object v = params.get(key);
        return v == null ? null : v.toString();
    }

    /**
     * Only Number values convert, truncating through intValue: Double 2.9 gives 2, and Long
     * 5000000000 wraps. An absent name and a String such as "12" both give 0, so 0 cannot tell a
     * missing key from a real zero.
     */
    public int i(String key) {
        Object v = params.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /**
     * Throws the unchecked IllegalStateException if serialization fails, for example when a
     * parameter value is not Serializable.
     */
    public byte[] toByteArray() {
        return Wire.toBytes(this);
    }

    /**
     * The cast throws ClassCastException if the bytes hold some other allowed object, such as a
     * bare HashMap.
     */
    public static LobbyReqMsg parseFrom(byte[] data) throws IOException {
        return (LobbyReqMsg) Wire.fromBytes(data);
    }

    @Override
    public String toString() {
        return "LobbyReqMsg{" + type + ", game=" + gameId + ", " + params + "}";
    }

    /** Java serialization of one message object. */
    static final class Wire {
        private static final Set<String> ALLOWED = new HashSet<String>(Arrays.asList(
                "java.util.HashMap", "java.util.ArrayList", "com.google.protobuf.ByteString",
                "com.google.protobuf.ByteString$LeafByteString",
                "com.google.protobuf.ByteString$LiteralByteString", "java.lang.Number",
                "java.lang.Integer", "java.lang.Long",
                "java.lang.Short", "java.lang.Byte", "java.lang.Double", "java.lang.Float",
                "java.lang.Boolean", "java.lang.Character", "java.lang.Enum", "java.lang.String",
                "java.lang.Object"));

        /**
         * Works on JVM class names as serialization reports them. Leading '[' are counted first. A
         * one-letter element such as "[I" or "[[B" is a primitive array and is accepted outright.
         * An object array such as "[Ljava.lang.String;" loses its '[', the 'L' and the trailing
         * ';', leaving "java.lang.String" to check against the list or the package prefix.
         */
        private static boolean allowed(String name) {
            int dims = 0;
            while (dims < name.length() && name.charAt(dims) == '[') dims++;
            if (dims > 0) {
                if (name.length() == dims + 1) return true;
                if (!name.endsWith(";")) return false;
                name = name.substring(dims + 1, name.length() - 1);
            }
            return ALLOWED.contains(name) || name.startsWith("cn.jj.service.protocol.message.");
        }

        static byte[] toBytes(Serializable msg) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bos);
                out.writeObject(msg);
                // close flushes the stream's buffered block data into bos; reading bos before that
                // would give truncated bytes.
                out.close();
                return bos.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Object fromBytes(byte[] data) throws IOException {
            try {
                return new ObjectInputStream(new ByteArrayInputStream(data)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // resolveClass runs for every class descriptor read, including nested
                        // field values and serializable superclasses, so one unlisted class
                        // anywhere rejects the whole message.
                        if (!allowed(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "class not allowed");
                        }
                        return super.resolveClass(desc);
                    }
                }.readObject();
            } catch (ClassNotFoundException | ClassCastException e) {
                // ClassNotFoundException is wrapped, so callers handle one IOException type for
                // every read failure raised here.
                throw new IOException(e);
            }
        }
    }
}
