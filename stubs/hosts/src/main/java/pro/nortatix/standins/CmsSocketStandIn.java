/*
 * STAND-IN for the CMS's Socket.IO server (https://media-cms.example), not the real server: a netty-socketio
 * server on port 443 of the host's loopback address, with the build's TLS key. It records each device that
 * joins (the "device:join" event, and the mac and token of the connection's query) and sends the events a
 * test asks for (send) to every connected device; it decides nothing by itself.
 */
package pro.nortatix.standins;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public final class CmsSocketStandIn extends StandIn {
    public static final String HOST = "media-cms.example";
    private static final String SENDER = StandIns.STARTED + ".socket"; // kept by StandIns.reset()
    private static final String JOINS = "socket.joins";

    /** No plain HTTP: the Socket.IO server is the stand-in's own (startOwn). */
    @Override
    public List<String> hosts() {
        return Collections.emptyList();
    }

    @Override
    protected void serve(Call call) throws IOException {
        call.json(404, Collections.singletonMap("ok", false));
    }

    /** What the devices said when they joined, oldest first: "join <mac>" and "query mac=<mac>&token=<token>" (from the connection's URL). */
    @SuppressWarnings("unchecked")
    public static List<String> joins() {
        Object v = Shared.map().get(JOINS);
        return v == null ? Collections.emptyList() : new ArrayList<>((List<String>) v);
    }

    /** Sends an event to every connected device, with a JSON object (a map) or no data (null). */
    @SuppressWarnings("unchecked")
    public static void send(String event, Map<String, Object> data) {
        ((BiConsumer<String, Object>) Shared.map().get(SENDER)).accept(event, data);
    }

    @SuppressWarnings("unchecked")
    private static void joined(String line) {
        ((List<String>) Shared.map().computeIfAbsent(JOINS, k -> new CopyOnWriteArrayList<>())).add(line);
    }

    @Override
    protected void startOwn(SSLContext tls) throws Exception {
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getByName(HOST).getHostAddress());
        config.setPort(StandIns.HTTPS_PORT);
        config.getSocketConfig().setReuseAddress(true); // the test JVM before this one may have left connections closing
        SocketIOServer server = new SocketIOServer(config);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSslHandler(ChannelPipeline pipeline) {
                SSLEngine engine = tls.createSSLEngine();
                engine.setUseClientMode(false);
                pipeline.addLast(SSL_HANDLER, new SslHandler(engine));
            }
        });
        server.addConnectListener(client -> joined("query mac=" + client.getHandshakeData().getSingleUrlParam("mac")
                + "&token=" + client.getHandshakeData().getSingleUrlParam("token")));
        server.addEventListener("device:join", String.class, (client, mac, ack) -> joined("join " + mac));
        server.start();
        Shared.map().put(SENDER, (BiConsumer<String, Object>) (event, data) -> {
            if (data == null) server.getBroadcastOperations().sendEvent(event);
            else server.getBroadcastOperations().sendEvent(event, data);
        });
    }
}
