/*
 * Gives LocalSocket a working implementation over JDK Unix-domain socket channels: connect opens
 * the channel, the stream getters wrap it and close releases it. Descriptors the app hands over
 * are accepted and dropped. Every successful connect is recorded by endpoint name in connected.
 */
package host;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's local sockets, over the JDK's Unix-domain channels (the JDK cannot pass the descriptor itself). */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    /** The paths a connect reached, i.e. where a listener took the descriptor's byte. */
    public static final List<String> connected = new CopyOnWriteArrayList<>();
    /**
     * Null until connect succeeds, so both stream getters fail with IOException before then.
     */
    private SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        Path path = Path.of(endpoint.getName()), link = null;
        if (path.toString().length() > 100) { // over the kernel's 108 bytes: reach it through a short link
            // The link is named d in a new temp folder and points at the socket's folder, so the
            // path gets short while still naming the same socket.
            link = Files.createSymbolicLink(Files.createTempDirectory("ls").resolve("d"), path.getParent());
            path = link.resolve(path.getFileName());
        }
        try {
            channel = SocketChannel.open(UnixDomainSocketAddress.of(path));
        } finally {
            // The link is needed only to open the connection, so it and its temp folder are
            // removed whether or not the connect worked.
            if (link != null) { Files.delete(link); Files.delete(link.getParent()); }
        }
        // Recorded under the name the app used, and only after the channel opened.
        connected.add(endpoint.getName());
    }

    @Implementation
    protected void setFileDescriptorsForSend(FileDescriptor[] fds) {
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        if (channel == null) throw new IOException("socket not created");
        return Channels.newOutputStream(channel);
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        if (channel == null) throw new IOException("socket not created");
        return Channels.newInputStream(channel);
    }

    @Implementation
    protected void close() throws IOException {
        // Closing before any connect does nothing.
        if (channel != null) channel.close();
    }
}
