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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's local sockets, over the JDK's Unix-domain channels (the JDK cannot pass the descriptor itself). */
@Implements(LocalSocket.class)
public class ShadowLocalSocket {
    /** The paths a connect reached, i.e. where a listener took the descriptor's byte. */
    public static final java.util.List<String> connected = new java.util.concurrent.CopyOnWriteArrayList<>();
    private SocketChannel channel;

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        java.nio.file.Path path = java.nio.file.Path.of(endpoint.getName()), link = null;
        if (path.toString().length() > 100) { // the kernel's limit is 108 bytes; reach a long path through a short link
            link = java.nio.file.Files.createSymbolicLink(java.nio.file.Files.createTempDirectory("ls").resolve("d"), path.getParent());
            path = link.resolve(path.getFileName());
        }
        try {
            channel = SocketChannel.open(UnixDomainSocketAddress.of(path));
        } finally {
            if (link != null) { java.nio.file.Files.delete(link); java.nio.file.Files.delete(link.getParent()); }
        }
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
        if (channel != null) channel.close();
    }
}
